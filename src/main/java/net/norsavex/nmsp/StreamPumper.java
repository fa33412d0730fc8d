package net.norsavex.nmsp;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads one process stream line by line until end of stream. Error lines go to ProcessRunner.log;
 * other lines go to the owner's LogSink, or are dropped when there is none.
 */
public final class StreamPumper implements Runnable {
    private BufferedReader reader;
    private boolean isError;
    private ProcessRunner owner;

    public StreamPumper(ProcessRunner owner, boolean isError, InputStream is) {
        this.owner = owner;
        this.isError = isError;
        this.reader = new BufferedReader(new InputStreamReader(is));
    }

    @Override
    public final void run() {
        try {
            String line;
            while ((line = this.reader.readLine()) != null) {
                if(isError) {
                    owner.log(line);
                } else {
                    if (this.owner.log != null) {
                        this.owner.log.logCoded(128, line);
                    }
                }
            }
        } catch (Throwable t) {
            // Read failures end the pump; the reader is closed below
        } finally {
            try {
                // A close failure is ignored because the pump is ending anyway.
                this.reader.close();
            } catch (Throwable t) {

            }
        }
    }
}
