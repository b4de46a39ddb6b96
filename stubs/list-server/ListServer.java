// Stand-in for the VPN server-list endpoint that Repository.BASE_URL names, which these machines
// can't reach: it serves the list in the VPN Gate CSV layout on a loopback port, built from a
// servers file (one line a server: host, country, speed, path of its .ovpn config file).
// Run: java stubs/list-server/ListServer.java stubs/list-server/servers.txt [port, 8089 by default]
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public class ListServer {
    static final String HEADER = "#HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,NumVpnSessions,Uptime,"
            + "TotalUsers,TotalTraffic,LogType,Operator,Message,OpenVPN_ConfigData_Base64";

    public static void main(String[] args) throws IOException {
        Path servers = Path.of(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = csv(servers).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Serving " + servers + " at http://127.0.0.1:" + port + "/");
    }

    /** Reads the servers file anew for each request; config paths are relative to its folder. */
    static String csv(Path servers) throws IOException {
        StringBuilder csv = new StringBuilder("*vpn_servers\r\n" + HEADER + "\r\n");
        for (String line : Files.readAllLines(servers)) {
            if (line.isBlank()) continue;
            String[] server = line.split(",");
            byte[] config = Files.readAllBytes(servers.resolveSibling(server[3].trim()));
            csv.append(String.join(",", server[0].trim(), "", "0", "0", server[2].trim(), server[1].trim(),
                    "", "0", "0", "0", "0", "", "", "", Base64.getEncoder().encodeToString(config))).append("\r\n");
        }
        return csv.append("*\r\n").toString();
    }
}
