// Stand-in for the host platform's logger: writes to standard error.
package kd.bos.logging;

public class Log {
    public void error(String message) {
        System.err.println(message);
    }

    public void error(String message, Throwable e) {
        error(message);
        e.printStackTrace();
    }
}
