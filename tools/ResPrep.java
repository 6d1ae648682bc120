import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step that stands in for the Android Gradle plugin's resource work, run by Maven before javac:
 * unpacks the AAR dependencies, puts their classes on the class path, makes their res/ readable for
 * Debian's aapt (v1), links the app's resources with aapt into R.java and a resource APK (what
 * Robolectric reads), and writes an R class for each library package from its R.txt.
 *
 *   java tools/ResPrep.java key=value ...
 * keys: aapt, framework (the -I apk), newerIds (an android-all jar: its public ids newer than the
 * framework apk are added), manifest, res, assets, mainAars, testAars (files with a class path),
 * work, classes, testClasses, gen, apk
 */
public class ResPrep {
    /**
     * Settings from the command line, one per key=value argument: the key is the text before the
     * first '=', the value everything after it, and a repeated key keeps its last value.
     */
    static final Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // An argument without '=' makes indexOf return -1, so substring(0, -1) throws before any
        // work starts.
        for (String a : args) arg.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
        // With no testAars, aars("") splits an empty string into one empty entry, which the .aar
        // filter drops, so test is an empty list.
        List<Path> main = aars(arg("mainAars")), test = aars(arg.getOrDefault("testAars", ""));
        // Main AARs come first and test AARs after them; an AAR listed in both appears once and
        // counts as main, because main.contains decides where its classes go.
        LinkedHashSet<Path> all = new LinkedHashSet<>(main);
        all.addAll(test);
        Path work = Paths.get(arg("work"));
        // The stamp text has one "path size" line per AAR and a fixed marker; a new AAR, a dropped
        // one, a new size or a new marker changes it.
        String version = all.stream().map(p -> p + " " + p.toFile().length()).collect(Collectors.joining("\n")) + "\nresprep 1";

        Map<Path, Path> unpacked = new LinkedHashMap<>();
        Set<String> names = new HashSet<>();
        // Folder names are file names without .aar, with underscores added until unique: two
        // different foo.aar files unpack to "foo" and "foo_".
        for (Path aar : all) {
            String n = aar.getFileName().toString().replaceAll("\\.aar$", "");
            while (!names.add(n)) n += "_";
            unpacked.put(aar, work.resolve(n));
        }
        // On a stamp mismatch the whole work folder is deleted, including framework-newer, so
        // newerFramework also rebuilds on its next call.
        if (!version.equals(read(work.resolve("stamp")))) {
            delete(work);
            for (Map.Entry<Path, Path> e : unpacked.entrySet()) unzip(e.getKey(), e.getValue(), n -> true);
            for (Path d : unpacked.values()) makeReadableForAapt(d.resolve("res"));
            // The stamp is written only after every unzip and rewrite has finished, so an
            // interrupted run leaves no matching stamp and redoes this stage.
            write(work.resolve("stamp"), version);
        }
        Path classes = Paths.get(arg("classes"));
        // This stamp lives inside the classes folder, so cleaning that folder forces the jars to
        // be extracted again even when the work folder is current.
        if (!version.equals(read(classes.resolve(".resprep")))) {
            for (Path aar : all) {
                // testClasses is read only for an AAR that is not in main, so it is required only
                // when a test-only AAR exists.
                Path d = unpacked.get(aar), to = main.contains(aar) ? classes : Paths.get(arg("testClasses"));
                List<Path> jars = new ArrayList<>();
                if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
                if (Files.isDirectory(d.resolve("libs"))) try (Stream<Path> s = Files.list(d.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
                // Entries under META-INF/ are left out; a class found in more than one jar keeps
                // the copy from the jar unzipped last.
                for (Path j : jars) unzip(j, to, n -> !n.startsWith("META-INF/"));
            }
            write(classes.resolve(".resprep"), version);
        }
        // Only main AARs take part in the resource link; test AARs contribute classes only.
        List<Path> libs = main.stream().map(unpacked::get).collect(Collectors.toList());
        // The third stamp adds the raw arguments and a sorted listing of res, manifest and assets
        // with sizes and modification times. The default "-" names a path that usually does not
        // exist, which adds nothing.
        String inputs = version + "\n" + String.join("\n", args) + "\n" + listing(Paths.get(arg("res")))
                + listing(Paths.get(arg("manifest"))) + listing(Paths.get(arg.getOrDefault("assets", "-")));
        Path gen = Paths.get(arg("gen"));
        // The stage is skipped only when the stamp matches and the resource APK is also present.
        if (inputs.equals(read(gen.resolve(".resprep"))) && Files.exists(Paths.get(arg("apk")))) return;
        // gen is cleared first so R.java files of library packages that are gone do not linger.
        delete(gen);
        aapt(libs, gen);
        // aapt throws on failure before this write, so a failed link is retried on the next run.
        write(gen.resolve(".resprep"), inputs);
    }

    static void aapt(List<Path> libs, Path gen) throws Exception {
        Path symbols = gen.resolve("symbols");
        Files.createDirectories(symbols);
        Files.createDirectories(Paths.get(arg("apk")).toAbsolutePath().getParent());
        // Listed first, the app's res wins over library res, since aapt takes the first match
        // among -S folders. --auto-add-overlay lets the later folders add resources the app lacks,
        // and -m puts R.java under package folders in gen.
        List<String> cmd = new ArrayList<>(List.of(arg.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors", "-M", arg("manifest"), "-I", arg("framework"),
                "-J", gen.toString(), "-F", arg("apk"), "--output-text-symbols", symbols.toString(), "-S", arg("res")));
        // The newer framework APK is added as a second -I only when newerIds is given, and it is
        // built or reused by newerFramework.
        if (!arg.getOrDefault("newerIds", "").isEmpty()) cmd.addAll(List.of("-I", newerFramework().toString()));
        for (Path d : libs) if (Files.isDirectory(d.resolve("res"))) cmd.addAll(List.of("-S", d.resolve("res").toString()));
        Path assets = Paths.get(arg.getOrDefault("assets", "-"));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // stderr is merged into stdout so one reader drains all output; the output is read to its
        // end before waitFor, so aapt cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; )
                if (!NOISE.matcher(line).find()) System.out.println(line);
        }
        // On a nonzero exit no library R classes are written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        libraryRClasses(libs, symbols.resolve("R.txt"), gen);
    }

    // what aapt says of the second android package (-I newer.apk) on every run
    static final Pattern NOISE = Pattern.compile("is beyond type entryCount|entry count inconsistent|is larger than entry count|Package not found for resource #01");

    /** One R class per library package, holding the symbols of its R.txt with the ids the app got. */
    static void libraryRClasses(List<Path> libs, Path appSymbols, Path gen) throws IOException {
        Map<String, String[]> app = new HashMap<>();
        for (String line : Files.readAllLines(appSymbols)) {
            // R.txt lines read "type kind name value". The limit of 4 keeps a styleable array
            // value such as "{ 0x7f040001, 0x7f040002 }" whole in f[3]. Lines with fewer fields
            // are skipped.
            String[] f = line.split(" ", 4);
            if (f.length == 4) app.put(f[1] + "/" + f[2], f);
        }
        // A library whose manifest names the app's own package is skipped, since aapt already
        // wrote that R.java.
        String appPackage = packageOf(Paths.get(arg("manifest")));
        // Sorted maps and sets keep the generated files identical from run to run.
        Map<String, TreeSet<String>> byPackage = new TreeMap<>();
        for (Path d : libs) {
            Path rtxt = d.resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            String pkg = packageOf(d.resolve("AndroidManifest.xml"));
            if (pkg.equals(appPackage)) continue;
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length == 4) byPackage.computeIfAbsent(pkg, k -> new TreeSet<>()).add(f[1] + "/" + f[2]);
            }
        }
        for (Map.Entry<String, TreeSet<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                // A library symbol that the app's link did not produce is left out of that
                // library's R class.
                String[] f = app.get(key);
                if (f == null) continue;
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(f[0]).append(' ').append(f[2]).append(" = ").append(f[3]).append(";\n");
            }
            StringBuilder b = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            types.forEach((t, body) -> b.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            // The package name becomes a folder path, e.g. androidx.core gives
            // androidx/core/R.java under gen.
            write(gen.resolve(e.getKey().replace('.', '/') + "/R.java"), b.append("}\n").toString());
        }
    }

    /**
     * Debian's framework-res.apk is API 29. Libraries name newer framework resources (android:lStar,
     * @android:color/system_neutral1_*): a second "android" package holds those, with the ids that the
     * android.R classes of a newer android-all jar give them.
     */
    static Path newerFramework() throws Exception {
        Path dir = Paths.get(arg("work")).resolve("framework-newer"), apk = dir.resolve("newer.apk");
        // The cache key holds the path, size and modification time of both the framework APK and
        // the android-all jar.
        String key = Stream.of(arg("framework"), arg("newerIds")).map(s -> s + " " + Paths.get(s).toFile().length() + " " + Paths.get(s).toFile().lastModified()).collect(Collectors.joining("\n"));
        if (Files.exists(apk) && key.equals(read(dir.resolve("stamp")))) return apk;
        Process dump = new ProcessBuilder(arg.getOrDefault("aapt", "aapt"), "dump", "resources", arg("framework")).redirectErrorStream(true).start();
        String dumped = new String(dump.getInputStream().readAllBytes());
        dump.waitFor();
        Set<String> have = new HashSet<>();
        // Each dump line such as "spec resource 0x01010000 android:attr/theme:" adds "attr/theme"
        // to the names the framework APK already has.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+):").matcher(dumped);
        while (m.find()) have.add(m.group(1) + "/" + m.group(2));
        StringBuilder values = new StringBuilder("<resources>\n");
        // The null parent loader means android.R classes come only from the given jar, never from
        // this tool's own class path.
        try (java.net.URLClassLoader jar = new java.net.URLClassLoader(new java.net.URL[] {Paths.get(arg("newerIds")).toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "drawable", "string", "style", "integer", "bool", "id",
                    "layout", "anim", "animator", "interpolator", "array", "plurals", "fraction", "mipmap", "raw", "xml", "transition", "menu")) {
                Class<?> r;
                // Types the jar has no android.R class for are skipped.
                try { r = Class.forName("android.R$" + type, false, jar); } catch (ClassNotFoundException e) { continue; }
                Map<Integer, Integer> count = new HashMap<>(); // flagged APIs sit under another type id: take the usual one
                // The type id is the second byte of the id: 0x01010000 >> 16 & 0xff gives 0x01.
                // The most frequent type id in a class is taken as its usual one.
                for (java.lang.reflect.Field f : r.getFields()) if (f.getType() == int.class) count.merge(f.getInt(null) >> 16 & 0xff, 1, Integer::sum);
                if (count.isEmpty()) continue;
                int usual = Collections.max(count.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (java.lang.reflect.Field f : r.getFields()) {
                    // Names already in the framework APK, and ids under another type id, are
                    // skipped.
                    if (f.getType() != int.class || have.contains(type + "/" + f.getName()) || (f.getInt(null) >> 16 & 0xff) != usual) continue;
                    String n = f.getName();
                    // Only the name and id matter here, so each resource gets a placeholder value;
                    // types without their own case become items with a transparent colour value.
                    switch (type) {
                        case "attr": values.append("<attr name=\"").append(n).append("\"/>"); break;
                        case "style": values.append("<style name=\"").append(n).append("\"/>"); break;
                        case "id": values.append("<item type=\"id\" name=\"").append(n).append("\"/>"); break;
                        case "string": values.append("<string name=\"").append(n).append("\">").append(n).append("</string>"); break;
                        case "dimen": values.append("<dimen name=\"").append(n).append("\">0dp</dimen>"); break;
                        case "integer": values.append("<integer name=\"").append(n).append("\">0</integer>"); break;
                        case "bool": values.append("<bool name=\"").append(n).append("\">false</bool>"); break;
                        default: values.append("<item type=\"").append(type).append("\" name=\"").append(n).append("\">#00000000</item>");
                    }
                    // The public tag pins the resource to the jar's id; %08x pads the hex, e.g.
                    // 16842752 becomes 0x01010000.
                    values.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, n, f.getInt(null)));
                }
            }
        }
        write(dir.resolve("res/values/values.xml"), values.append("</resources>\n").toString());
        // The manifest declares the package "android", and -x makes aapt give it non-application
        // ids instead of app ids.
        write(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        int rc = new ProcessBuilder(arg.getOrDefault("aapt", "aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed on " + dir);
        // The stamp is written after aapt succeeds, so a failed build is retried on the next call.
        write(dir.resolve("stamp"), key);
        return apk;
    }

    // aapt2 syntax in library res/ that aapt v1 rejects, rewritten
    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable[^>]*>.*?</declare-styleable>", Pattern.DOTALL);
    static final Pattern ATTR = Pattern.compile("<attr\\s+[^>]*?name=\"([^\"]+)\"[^>]*?/>");
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([\\w.]+)");

    static void makeReadableForAapt(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> xml;
        // Every .xml file under res is collected once, and both passes below use this list.
        try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // All macros are gathered before any file is rewritten, so an @macro reference resolves
        // whichever file defines it.
        for (Path f : xml) {
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> ids = new TreeSet<>();
        for (Path f : xml) {
            String s = Files.readString(f), before = s;
            // Only files in values* folders get declaration rewrites; @macro and @+id handling
            // below applies to every XML file.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                s = MACRO.matcher(s).replaceAll("");
                // <id name="x"/> becomes <item type="id" name="x"/>; any spacing before name is
                // kept through $1.
                s = s.replaceAll("<id(\\s+)name=", "<item type=\"id\"$1name=");
                // A plain number or percentage dimen such as <dimen name="w">50%</dimen> becomes a
                // fraction item; values with units such as 12dp do not match and stay as they are.
                s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // format is removed from an attr that names an android: attribute, whether it
                // comes after the name or, in the next rewrite, before it.
                s = s.replaceAll("(<attr\\s[^>]*?name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1");
                s = s.replaceAll("(<attr)\\s+format=\"[^\"]*\"(\\s+name=\"android:[^\"]+\")", "$1$2");
                // Within each declare-styleable, a later self-closing attr repeating an earlier
                // name is removed, so two <attr name="a"/> become one; the seen set is fresh for
                // each styleable.
                s = replace(STYLEABLE, s, st -> { Set<String> seen = new HashSet<>(); return replace(ATTR, st.group(), a -> seen.add(a.group(1)) ? a.group() : ""); });
            }
            // An @macro reference with no known macro is left unchanged.
            s = replace(Pattern.compile("@macro/([\\w.]+)"), s, r -> macros.getOrDefault(r.group(1), r.group()));
            Matcher m = NEW_ID.matcher(s);
            while (m.find()) ids.add(m.group(1));
            // Files are rewritten only when something changed.
            if (!s.equals(before)) Files.writeString(f, s);
        }
        // aapt v1 wants an id declared before an @id/x that comes ahead of its @+id/x
        if (!ids.isEmpty()) write(res.resolve("values/resprep_ids.xml"), ids.stream()
                .map(i -> "  <item type=\"id\" name=\"" + i + "\"/>\n").collect(Collectors.joining("", "<resources>\n", "</resources>\n")));
    }

    /**
     * Each match is replaced by f's result; quoteReplacement makes any $ or \ in that result
     * literal text instead of a group reference.
     */
    static String replace(Pattern p, String s, Function<Matcher, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(f.apply(m)));
        return m.appendTail(b).toString();
    }

    static String arg(String k) {
        // A required key that is absent stops the run with the message "missing key=".
        if (!arg.containsKey(k)) throw new IllegalArgumentException("missing " + k + "=");
        return arg.get(k);
    }

    static List<Path> aars(String listFile) throws IOException {
        // The list file holds a class path split by the platform's path separator; entries are
        // trimmed, and only those ending in .aar are kept.
        String s = listFile.isEmpty() ? "" : read(Paths.get(listFile));
        return Arrays.stream(s.trim().split(File.pathSeparator)).map(String::trim).filter(x -> x.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
    }

    static String packageOf(Path manifest) throws IOException {
        // The package is taken by a regex from the first package="..." in the file text, not by
        // parsing the XML.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static String listing(Path p) throws IOException {
        if (!Files.exists(p)) return "";
        try (Stream<Path> s = Files.walk(p)) {
            // Paths are sorted so the listing and the stamp compare equal when nothing on disk has
            // changed.
            return s.sorted().map(x -> x + " " + x.toFile().length() + " " + x.toFile().lastModified()).collect(Collectors.joining("\n", "", "\n"));
        }
    }

    /**
     * A missing file reads as "", which never matches a stamp text built above, so its stage runs.
     */
    static String read(Path p) throws IOException { return Files.exists(p) ? Files.readString(p) : ""; }

    static void write(Path p, String s) throws IOException {
        Files.createDirectories(p.toAbsolutePath().getParent());
        Files.writeString(p, s);
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> take) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !take.test(e.getName())) continue;
                // An entry whose normalized path would land outside the target folder, such as
                // "../x", throws instead of being written.
                Path out = to.resolve(e.getName()).normalize();
                if (!out.startsWith(to.normalize())) throw new IOException("entry outside the folder: " + e.getName());
                Files.createDirectories(out.getParent());
                // Files already present, such as from an earlier jar, are overwritten.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void delete(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parent folders, so every folder is empty
            // when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
