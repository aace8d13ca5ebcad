/*
 * Stand-in for the survey network's server, which is not part of this project: answers the SDK's
 * three requests (see ServerUrl) with the JSON files of a folder, each flattened to one line, and
 * prints every request it gets, with the posted "data" field.
 *   GET  /survey               -> FOLDER/survey.json (the general survey)
 *   GET  /survey?...&offer_id= -> FOLDER/offer.json  (a survey by offer id)
 *   POST /survey/answers       -> FOLDER/reply.json  (the reply to posted answers)
 * Run: java stubs/SurveyServer.java PORT FOLDER   (listens on loopback only)
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SurveyServer {
    private static final Pattern DATA = Pattern.compile("name=\"data\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);

    public static void main(String[] args) throws Exception {
        Path folder = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/survey", exchange -> {
            String uri = exchange.getRequestURI().toString();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String file = "survey.json";
            if (exchange.getRequestMethod().equals("POST")) {
                Matcher data = DATA.matcher(body);
                System.out.println("POST " + uri + " data=" + (data.find() ? data.group(1) : ""));
                file = "reply.json";
            } else {
                System.out.println("GET " + uri);
                if (uri.contains("offer_id=")) {
                    file = "offer.json";
                }
            }
            byte[] reply = Files.readString(folder.resolve(file)).replaceAll("\\s*\n\\s*", "").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.out.println("survey stand-in server on " + server.getAddress());
    }
}
