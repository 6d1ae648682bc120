package zero.bollgame.foxi.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The files of the stand-in server (StandInServer), made in code: WAV sound files the app's players
 * and downloads fetch (8 kHz mono 16-bit PCM, a quiet sine tone), Matroska files for dual-audio
 * titles (the same sound as a Hindi and an English track, and English subtitles), small PNG
 * posters and an empty package file for the app's "download the app" links.
 */
final class Media {

    static final int SAMPLE_RATE = 8000;
    private static final int HEADER = 44;

    private Media() {
    }

    /** A served media file: its length in bytes and any range of its bytes. */
    abstract static class Sound {
        long length;

        /** Writes the bytes from (inclusive) to to (exclusive). */
        abstract void write(OutputStream out, long from, long to) throws IOException;
    }

    /** A WAV file of the given length in seconds, whose tone is picked from the seed. */
    static final class Wav extends Sound {
        private final int seconds;
        private final double frequency;

        Wav(String seed, int seconds) {
            this.seconds = seconds;
            this.frequency = 220 + Math.floorMod(seed.hashCode(), 12) * 40;
            this.length = HEADER + (long) seconds * SAMPLE_RATE * 2;
        }

        @Override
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

    /**
     * A Matroska file of the given length in seconds: tracks 1 (Hindi) and 2 (English) carry the
     * seed's tone as 16-bit PCM, one block a second each; track 3 is an English subtitle shown
     * for the first three seconds.
     */
    static final class Mkv extends Sound {
        private final byte[] bytes;

        Mkv(String seed, int seconds) {
            Wav wav = new Wav(seed, seconds);
            ByteArrayOutputStream sound = new ByteArrayOutputStream();
            try {
                wav.write(sound, 0, wav.length);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            byte[] pcm = sound.toByteArray();
            ByteArrayOutputStream tracks = new ByteArrayOutputStream();
            element(tracks, 0xAE, concat(audioTrack(1, "hin")));
            element(tracks, 0xAE, concat(audioTrack(2, "eng")));
            element(tracks, 0xAE, concat(uint(0xD7, 3), uint(0x73C5, 3), uint(0x83, 17),
                    text(0x86, "S_TEXT/UTF8"), text(0x22B59C, "eng")));
            ByteArrayOutputStream cluster = new ByteArrayOutputStream();
            cluster.write(uint(0xE7, 0), 0, uint(0xE7, 0).length);
            byte[] subtitle = concat(new byte[] {(byte) 0x83, 0, 0, 0}, "Stand-in subtitle".getBytes(StandardCharsets.UTF_8));
            element(cluster, 0xA0, concat(element(0xA1, subtitle), uint(0x9B, 3000)));
            int second = SAMPLE_RATE * 2;
            for (int t = 0; t < seconds; t++) {
                for (int track = 1; track <= 2; track++) {
                    byte[] head = {(byte) (0x80 | track), (byte) ((t * 1000) >> 8), (byte) (t * 1000), (byte) 0x80};
                    element(cluster, 0xA3, concat(head, Arrays.copyOfRange(pcm, HEADER + t * second, HEADER + (t + 1) * second)));
                }
            }
            ByteArrayOutputStream segment = new ByteArrayOutputStream();
            element(segment, 0x1549A966, concat(uint(0x2AD7B1, 1000000), element(0x4489, float64(seconds * 1000.0))));
            element(segment, 0x1654AE6B, tracks.toByteArray());
            element(segment, 0x1F43B675, cluster.toByteArray());
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            element(file, 0x1A45DFA3, concat(uint(0x4286, 1), uint(0x42F7, 1), uint(0x42F2, 4), uint(0x42F3, 8),
                    text(0x4282, "matroska"), uint(0x4287, 4), uint(0x4285, 2)));
            element(file, 0x18538067, segment.toByteArray());
            bytes = file.toByteArray();
            length = bytes.length;
        }

        @Override
        void write(OutputStream out, long from, long to) throws IOException {
            out.write(bytes, (int) from, (int) (to - from));
        }

        private static byte[][] audioTrack(int number, String language) {
            return new byte[][] {uint(0xD7, number), uint(0x73C5, number), uint(0x83, 2), text(0x86, "A_PCM/INT/LIT"),
                    text(0x22B59C, language), element(0xE1, concat(element(0xB5, float64(SAMPLE_RATE)), uint(0x9F, 1), uint(0x6264, 16)))};
        }

        /** An EBML element: its id, its size as an 8-byte number, its data. */
        private static byte[] element(int id, byte[] data) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            element(out, id, data);
            return out.toByteArray();
        }

        private static void element(ByteArrayOutputStream out, int id, byte[] data) {
            for (int shift = 24; shift >= 0; shift -= 8) {
                if ((id >>> shift) != 0) {
                    out.write(id >>> shift);
                }
            }
            out.write(0x01);
            for (int shift = 48; shift >= 0; shift -= 8) {
                out.write((int) ((long) data.length >>> shift));
            }
            out.write(data, 0, data.length);
        }

        private static byte[] uint(int id, long value) {
            byte[] data = new byte[8];
            for (int i = 0; i < 8; i++) {
                data[i] = (byte) (value >>> (56 - 8 * i));
            }
            return element(id, data);
        }

        private static byte[] text(int id, String value) {
            return element(id, value.getBytes(StandardCharsets.US_ASCII));
        }

        private static byte[] float64(double value) {
            return ByteBuffer.allocate(8).putDouble(value).array();
        }

        private static byte[] concat(byte[]... parts) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] part : parts) {
                out.write(part, 0, part.length);
            }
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
