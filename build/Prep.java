// Build step run by exec-maven-plugin (a JDK single-file program): puts the AARs' classes into
// target/classes, links the app's and the AARs' resources with Debian's aapt (which writes R), and
// writes the config through which Robolectric finds the linked resources and the manifest.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class Prep {
    static final String PACKAGE = "com.bralevex.world.passsizephoto";

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory and args[1] the framework resource package given
        // to aapt's -I; a missing argument ends the run with an index exception.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar-res");
        Path gen = target.resolve("generated-sources/r");
        // The extracted resources and the generated R sources are wiped on each run, so nothing
        // from an AAR no longer listed lingers; target/classes is only created, never wiped.
        deleteTree(aarRes);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // aars.txt holds AAR paths joined by the platform path separator; trim drops a trailing
        // newline, and empty pieces from an empty file or doubled separators are skipped.
        String list = new String(Files.readAllBytes(target.resolve("aars.txt"))).trim();
        for (String aar : list.split(File.pathSeparator)) {
            if (aar.isEmpty()) continue;
            // The file name minus ".aar" names the AAR's resource folder, e.g. libs/foo-1.0.aar
            // goes to target/aar-res/foo-1.0/res; two AARs with the same file name would share one
            // folder.
            String name = Paths.get(aar).getFileName().toString().replace(".aar", "");
            boolean hasR = false;
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and any jars under libs/ are all unpacked into target/classes,
                    // so a later entry with the same path overwrites an earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        Path out = aarRes.resolve(name).resolve(n);
                        Files.createDirectories(out.getParent());
                        // XML resources pass through rewrite so aapt v1 can parse them; images and
                        // other files are copied byte for byte.
                        if (n.endsWith(".xml")) {
                            String text = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                            Files.write(out, rewrite(n, text).getBytes("UTF-8"));
                        } else {
                            Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    } else if (n.equals("R.txt")) {
                        // An AAR counts as having its own R only when R.txt has a known, non-zero
                        // size; an unknown size of -1 also counts as none.
                        hasR = e.getSize() > 0;
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(zip.getInputStream(e).readAllBytes(), "UTF-8");
                        // The package comes from the first package="..." attribute matched by
                        // regex, not from parsing the XML.
                        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                        if (pm.find()) pkg = pm.group(1);
                    }
                }
            }
            if (Files.isDirectory(aarRes.resolve(name).resolve("res"))) {
                resDirs.add(aarRes.resolve(name).resolve("res").toString());
            }
            // The sorted set removes duplicate packages and keeps the aapt argument stable, and
            // the app's own package is left out because aapt already writes R for the manifest's
            // package.
            if (hasR && pkg != null && !pkg.equals(PACKAGE)) packages.add(pkg);
        }

        String manifest = new String(Files.readAllBytes(base.resolve("src/main/AndroidManifest.xml")), "UTF-8")
                .replace("${applicationId}", PACKAGE);
        Path mergedManifest = target.resolve("AndroidManifest.xml");
        Files.write(mergedManifest, manifest.getBytes("UTF-8"));

        Path apk = target.resolve("resources.ap_");
        // With several -S folders aapt gives precedence to the first, so the app's own res
        // overrides the libraries, and --auto-add-overlay lets later folders add resources the
        // first lacks.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", mergedManifest.toString(), "-I", frameworkRes,
                "-J", gen.toString(), "-F", apk.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // --extra-packages makes aapt write the same R class into each library package as well;
        // with no library packages the argument is an empty string.
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log, and a non-zero exit stops the build
        // before the config is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Robolectric reads this properties file from the test classpath to find the linked
        // resource apk, the manifest and the package whose R to use.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + mergedManifest + "\n"
                + "android_custom_package=" + PACKAGE + "\n").getBytes("UTF-8"));
    }

    // aapt v1 does not read some aapt2-era syntax of the libraries' resources.
    static String rewrite(String name, String text) {
        // For example <id name="a"/> becomes <item type="id" name="a"/>, and <dimen
        // name="w">50%</dimen> becomes a dimen item of format fraction with the same value.
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>",
                "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // In layouts every @id/ reference becomes @+id/, so an id that no values file declares is
        // created instead of failing the link.
        if (name.startsWith("res/layout")) text = text.replace("\"@id/", "\"@+id/");
        if (text.contains("<declare-styleable")) text = styleables(text);
        return text;
    }

    // android: attrs inside declare-styleable lose their format and children, duplicates dropped.
    static String styleables(String text) {
        // Each declare-styleable block is matched lazily with DOTALL, so its body may span lines,
        // and it is rebuilt on its own.
        Matcher m = Pattern.compile("<declare-styleable[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL).matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String body = m.group(1);
            body = body.replaceAll("<attr\\b[^>]*?name=\"(android:[^\"]+)\"[^>]*?/>", "<attr name=\"$1\"/>");
            // Android attrs with children, such as enum values, are collapsed to a name-only
            // self-closing tag; [^>/]* keeps self-closing tags out of this match.
            body = body.replaceAll("(?s)<attr\\b[^>]*?name=\"(android:[^\"]+)\"[^>/]*>.*?</attr>", "<attr name=\"$1\"/>");
            Set<String> seen = new HashSet<>();
            // A repeat of the same android: attr within one block is replaced by an empty string,
            // so only its first occurrence is kept.
            Matcher a = Pattern.compile("<attr name=\"(android:[^\"]+)\"/>").matcher(body);
            StringBuffer b = new StringBuffer();
            while (a.find()) a.appendReplacement(b, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(b);
            // The full block is rebuilt by putting the cleaned body in place of the old one, and
            // quoteReplacement keeps any $ or backslash in the text literal.
            String whole = m.group().replace(m.group(1), b.toString());
            m.appendReplacement(sb, Matcher.quoteReplacement(whole));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        // Each Files.copy reads only the current entry, because ZipInputStream signals end of
        // stream at the entry's end; module-info and versioned classes are skipped, leaving one
        // copy of each class.
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (var walk = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted; failed deletes return false and are ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
