/*
 * Reads a whole text asset as UTF-8 into content when load is called, and sets loaded only when
 * the read succeeds.
 */
package space.shooter.wrap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class TextResource {

    public String content;
    public boolean loaded = false;
    public String path = null;

    public TextResource(String fileName) {
        this.path = fileName;
    }

    public void load() {

        InputStream fileStream = Assets.openAsset(path);

        // Create a writer for writing our contents

        Writer writer = new StringWriter();

        // Copy the contents from our source to our dest buffer

        try {
            // Copies in 1024-character chunks until read returns -1 at end of stream.
            final char[] b = new char[1024];
            int count;
            try {
                Reader reader = new BufferedReader(new InputStreamReader(fileStream, "UTF-8"));
                while ((count = reader.read(b)) != -1) {
                    writer.write(b, 0, count);
                }
            } finally {
                // Closes the stream even when reading fails.
                fileStream.close();
            }
            // Store contents

            content = writer.toString();
            // If the asset cannot be opened, the null stream makes the reader or close throw; the
            // exception is caught and logged, and loaded stays false.
            loaded = true;
        } catch (Exception ex) {
            Log.warning("StringFetcher", "Error reading model file " + path, ex);
        }
    }
}
