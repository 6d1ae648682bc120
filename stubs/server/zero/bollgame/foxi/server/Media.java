package zero.bollgame.foxi.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The files of the stand-in server (StandInServer), made in code: WAV sound files the app's players
 * and downloads fetch (8 kHz mono 16-bit PCM, a quiet sine tone), small PNG posters and an empty
 * package file for the app's "download the app" links.
 */
final class Media {

    static final int SAMPLE_RATE = 8000;
    private static final int HEADER = 44;

    private Media() {
    }

    /** A WAV file of the given length in seconds, whose tone is picked from the seed. */
    static final class Wav {
        final long length;
        private final int seconds;
        private final double frequency;

        Wav(String seed, int seconds) {
            this.seconds = seconds;
            this.frequency = 220 + Math.floorMod(seed.hashCode(), 12) * 40;
            this.length = HEADER + (long) seconds * SAMPLE_RATE * 2;
        }

        /** Writes the bytes from (inclusive) to to (exclusive). */
        void write(OutputStream out, long from, long to) throws IOException {
            byte[] header = header();
            byte[] buffer = new byte[16 * 1024];
            long position = from;
            while (position < to) {
                int n = (int) Math.min(buffer.length, to - position);
                for (int i = 0; i < n; i++) {
                    long p = position + i;
                    if (p < HEADER) {
                        buffer[i] = header[(int) p];
                    } else {
                        long sample = (p - HEADER) / 2;
                        short value = (short) Math.round(1200 * Math.sin(2 * Math.PI * frequency * sample / SAMPLE_RATE));
                        buffer[i] = (byte) (((p - HEADER) % 2 == 0) ? value : value >> 8);
                    }
                }
                out.write(buffer, 0, n);
                position += n;
            }
        }

        private byte[] header() {
            int data = seconds * SAMPLE_RATE * 2;
            ByteArrayOutputStream out = new ByteArrayOutputStream(HEADER);
            ascii(out, "RIFF");
            int32(out, 36 + data);
            ascii(out, "WAVE");
            ascii(out, "fmt ");
            int32(out, 16);
            int16(out, 1);               // PCM
            int16(out, 1);               // mono
            int32(out, SAMPLE_RATE);
            int32(out, SAMPLE_RATE * 2); // bytes per second
            int16(out, 2);               // bytes per frame
            int16(out, 16);              // bits per sample
            ascii(out, "data");
            int32(out, data);
            return out.toByteArray();
        }
    }

    /** A PNG image: a colour picked from the seed, with a darker band at the bottom. */
    static byte[] png(String seed, int width, int height) {
        int hash = seed.hashCode();
        int r = 60 + Math.floorMod(hash, 150);
        int g = 60 + Math.floorMod(hash >> 8, 150);
        int b = 60 + Math.floorMod(hash >> 16, 150);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // no filter
            boolean band = y >= height * 3 / 4;
            for (int x = 0; x < width; x++) {
                raw.write(band ? r / 3 : r);
                raw.write(band ? g / 3 : g);
                raw.write(band ? b / 3 : b);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            packed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();

        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32be(ihdr, width);
        int32be(ihdr, height);
        ihdr.write(8); // bit depth
        ihdr.write(2); // RGB
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        ascii(out, "PNG\r\n\u001a\n");
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    /** An empty ZIP archive, served for the app's package links. */
    static byte[] emptyPackage() {
        byte[] zip = new byte[22];
        zip[0] = 'P';
        zip[1] = 'K';
        zip[2] = 5;
        zip[3] = 6;
        return zip;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        int32be(out, data.length);
        out.write(name, 0, name.length);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        int32be(out, (int) crc.getValue());
    }

    private static void ascii(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }

    private static void int16(ByteArrayOutputStream out, int value) {
        out.write(value);
        out.write(value >> 8);
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        int16(out, value);
        int16(out, value >> 16);
    }

    private static void int32be(ByteArrayOutputStream out, int value) {
        out.write(value >> 24);
        out.write(value >> 16);
        out.write(value >> 8);
        out.write(value);
    }
}
