/*
 * Runs a command while two pump threads drain stdout and stderr, so the child cannot stall on a
 * full pipe, then waits for both the exit and the pumps.
 */
package net.norsavex.nmsp;

import java.io.IOException;

import a.a.b.config.LogSink;

/**
 * Runs an external command and returns its exit code. Its stdout goes to the LogSink as coded
 * lines and its stderr goes through log().
 */
public final class ProcessRunner {
    private String[] command;
    private boolean verbose;

    LogSink log;

    public ProcessRunner(String[] command, LogSink log, boolean verbose) {
        this.command = command;
        this.log = log;
        this.verbose = verbose;
    }

    final void log(String message) {
        // Prints to standard error only when verbose is false; the sink, if present, gets every
        // message with code 128 either way.
        if (!verbose) {
            System.err.println(message);
        }
        if (this.log != null) {
            this.log.log(128, message);
        }
    }

    public final int execute() throws IOException {
        Process process = Runtime.getRuntime().exec(this.command);
        Thread exhaustIn = new Thread(new StreamPumper(this, false,
                process.getInputStream()));
        Thread exhaustErr = new Thread(new StreamPumper(this, true,
                process.getErrorStream()));
        exhaustIn.start();
        exhaustErr.start();
        int exitCode;

        while (true) {
            try {
                exitCode = process.waitFor();
                exhaustIn.join();
                exhaustErr.join();

                break;
            } catch (InterruptedException e) {
                log(e.toString());
            }
        }

        return exitCode;
    }
}
