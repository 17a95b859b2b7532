/*
 * Ensures a server answers on local port 8092, starting one as a child Java process and waiting
 * for it when none does.
 */
package start;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/** Starts the backend stand-in (stubs/server) as its own process when nothing listens on its port. */
public class StandInServer {
    public static final int PORT = 8092;

    /**
     * Synchronized so that two callers at once cannot both find the port free and both launch a
     * server.
     */
    public static synchronized void ensureRunning() {
        if (listening()) return;
        String classes = System.getProperty("stub.server.classes");
        String dir = System.getProperty("stub.server.dir");
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        try {
            // The child's classpath puts the stub.server.classes folder ahead of this JVM's own,
            // and it is given the data.json under stub.server.dir and this JVM's trust store path.
            Process process = new ProcessBuilder(java, "-cp", classes + File.pathSeparator + System.getProperty("java.class.path"),
                    "server.StandInServer", dir + File.separator + "data.json",
                    System.getProperty("javax.net.ssl.trustStore"))
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls every 100 ms, at most 100 times, so it waits about ten seconds.
            for (int i = 0; i < 100 && !listening(); i++) Thread.sleep(100);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("the stand-in server did not start", e);
        }
        if (!listening()) throw new IllegalStateException("the stand-in server did not start");
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
