/*
 * Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that
 * maven-dependency-plugin copied into target/aars, puts their classes on the class path, links the
 * app's resources with the libraries' through Debian's aapt, writes R for the app and for each
 * library, and tells Robolectric where the packaged resources and the manifest are.
 * Usage: java tools/AndroidBuild.java <project dir> <framework-res.apk>
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidBuild {
  /**
   * Set once at the start of main; the helper methods below take their paths as arguments instead.
   */
  static Path base, target;

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath();
    target = base.resolve("target");
    Path framework = Paths.get(args[1]);
    Path aars = target.resolve("aars");
    Path unpacked = target.resolve("aar-unpacked");
    // Clearing the unpack tree first means an archive removed since the last run leaves no old res
    // or R.txt behind.
    deleteTree(unpacked);
    List<Path> resDirs = new ArrayList<>();
    // Keyed by the package named in each library's manifest, so library R classes are written in
    // package order; a second archive with the same package replaces the first one's R.txt.
    Map<String, Path> libraryRTxt = new TreeMap<>();
    List<Path> aarFiles = new ArrayList<>();
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
      ds.forEach(aarFiles::add);
    }
    // Sorting fixes the unpack order, so when two archives hold a class of the same name, the
    // later one wins every time because unzip replaces existing files.
    Collections.sort(aarFiles);
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      // Test-only libraries, picked by file name prefix, put their classes in test-classes and
      // skip the resource and R steps below.
      boolean test = name.startsWith("monitor-") || name.startsWith("espresso-");
      Path dir = unpacked.resolve(name);
      unzip(aar, dir);
      Path classesOut = target.resolve(test ? "test-classes" : "classes");
      // classes.jar and any jars under libs are unpacked straight into the class output directory,
      // so their classes sit on the class path without the jars.
      if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classesOut);
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
          for (Path jar : ds) unzip(jar, classesOut);
        }
      }
      if (test) continue;
      Path res = dir.resolve("res");
      // A res tree holding only empty directories is left out of linking; fixResources edits the
      // unpacked copy in place.
      if (Files.isDirectory(res) && hasFiles(res)) {
        fixResources(res);
        resDirs.add(res);
      }
      Path rTxt = dir.resolve("R.txt");
      // An empty R.txt means the library declares no resources; without a package attribute in its
      // manifest no R is written for it.
      if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
        String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        if (m.find()) libraryRTxt.put(m.group(1), rTxt);
      }
    }

    // aapt v1 knows no navigation resources: they go in as xml, and R.navigation names their ids.
    Path appRes = target.resolve("app-res");
    // The returned list holds the names of the app's navigation files, staged under xml
    // directories for aapt.
    List<String> navigation = stageAppResources(base.resolve("src/main/res"), appRes);

    Path gen = target.resolve("generated-sources/r");
    Path symbols = target.resolve("r-symbols");
    Files.createDirectories(gen);
    Files.createDirectories(symbols);
    // -m makes aapt create package directories under the -J output. --auto-add-overlay lets the
    // library directories add names the app lacks, and the app's -S comes first so its resources
    // win on clashes.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-S", appRes.toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
    }
    cmd.addAll(List.of("-I", framework.toString(), "-J", gen.toString(),
        "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // aapt's output appears in the build log through inheritIO; a nonzero exit stops the build.
    if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

    if (!navigation.isEmpty()) {
      // This step needs R.java to end with the closing brace of the R class, since the nested
      // class is inserted before the last '}'.
      Path appR = gen.resolve("com/solrinix/genservicedesk/R.java");
      String r = Files.readString(appR);
      StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
      for (String name : navigation) {
        // Each navigation name aliases the xml id of the same name, e.g. main_nav.xml gives
        // navigation.main_nav = xml.main_nav.
        nav.append("        public static final int ").append(name).append(" = xml.").append(name).append(";\n");
      }
      nav.append("    }\n");
      Files.writeString(appR, r.substring(0, r.lastIndexOf('}')) + nav + "}\n");
    }

    // Each library's R, with the final ids of the linked app.
    Map<String, List<String>> finalByKey = new HashMap<>();
    Map<String, List<String>> styleableChildren = new HashMap<>();
    // Each line reads "type class name value", e.g. "int[] styleable Foo { 0x7f010001, 0x7f010002
    // }"; the split limit of 4 keeps the whole array value in f[3].
    List<String> finalLines = Files.readAllLines(symbols.resolve("R.txt"));
    Set<String> styleables = new HashSet<>();
    // The first pass only collects array styleable names, so the second pass can tell which prefix
    // of an index entry is its parent.
    for (String line : finalLines) {
      String[] f = line.split(" ", 4);
      if (f[1].equals("styleable") && f[0].equals("int[]")) styleables.add(f[2]);
    }
    for (String line : finalLines) {
      String[] f = line.split(" ", 4);
      String key = f[1] + "/" + f[2];
      finalByKey.computeIfAbsent(key, k -> new ArrayList<>()).add(line);
      if (f[1].equals("styleable") && f[0].equals("int")) {
        int cut = f[2].length();
        // Tries the longest prefix first: for Foo_Bar_size it checks Foo_Bar, then Foo, and stops
        // at the first that is a styleable array. The loop ends when no '_' is left past the first
        // character.
        while ((cut = f[2].lastIndexOf('_', cut - 1)) > 0) {
          String parent = f[2].substring(0, cut);
          if (styleables.contains(parent)) {
            styleableChildren.computeIfAbsent(parent, k -> new ArrayList<>()).add(line);
            break;
          }
        }
      }
    }
    for (Map.Entry<String, Path> e : libraryRTxt.entrySet()) {
      String pkg = e.getKey();
      // The app's own R was already written by aapt.
      if (pkg.equals("com.solrinix.genservicedesk")) continue;
      Map<String, List<String>> byType = new TreeMap<>();
      // Tracks class/name pairs already written, so a name reached twice in one library yields one
      // field.
      Set<String> done = new HashSet<>();
      for (String line : Files.readAllLines(e.getValue())) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        String key = f[1] + "/" + f[2];
        List<String> lines = new ArrayList<>();
        if (f[1].equals("styleable")) {
          // The library's own index lines are dropped; its array line pulls in the app's children
          // list instead, so the indexes match the final linked array.
          if (!f[0].equals("int[]")) continue;
          if (finalByKey.containsKey(key)) lines.addAll(finalByKey.get(key));
          lines.addAll(styleableChildren.getOrDefault(f[2], List.of()));
        } else if (finalByKey.containsKey(key)) {
          lines.addAll(finalByKey.get(key));
        }
        for (String l : lines) {
          String[] g = l.split(" ", 4);
          if (done.add(g[1] + "/" + g[2])) {
            // Array values such as "{ 0x1, 0x2 }" become initializers "new int[] { 0x1, 0x2 }".
            String value = g[0].equals("int[]") ? "new int[] " + g[3] : g[3];
            byType.computeIfAbsent(g[1], k -> new ArrayList<>())
                .add("    public static " + g[0] + " " + g[2] + " = " + value + ";");
          }
        }
      }
      // byType is a TreeMap, so the nested classes appear in alphabetical order.
      StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
      for (Map.Entry<String, List<String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String l : t.getValue()) sb.append(l).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
    }

    // Binary resources mode of Robolectric reads this.
    Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config,
        "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
        + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
        + "android_custom_package=com.solrinix.genservicedesk\n");
  }

  static List<String> stageAppResources(Path res, Path staged) throws IOException {
    List<String> navigation = new ArrayList<>();
    // The staging directory is rebuilt on each run, so files deleted from src/main/res disappear
    // here too.
    deleteTree(staged);
    List<Path> files;
    try (var s = Files.walk(res)) {
      files = s.filter(Files::isRegularFile).toList();
    }
    for (Path f : files) {
      Path rel = res.relativize(f);
      String dir = rel.getName(0).toString();
      if (dir.startsWith("navigation")) {
        // For example navigation-v21/main.xml is staged as xml-v21/main.xml and records the name
        // main.
        rel = Paths.get(dir.replaceFirst("^navigation", "xml")).resolve(rel.subpath(1, rel.getNameCount()));
        navigation.add(f.getFileName().toString().replaceAll("\\.xml$", ""));
      }
      Path out = staged.resolve(rel);
      Files.createDirectories(out.getParent());
      Files.copy(f, out);
    }
    return navigation;
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (var s = Files.walk(dir)) {
      // Reverse order puts children before their parents, so each directory is empty by the time
      // it is deleted.
      for (Path f : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(f);
    }
  }

  static boolean hasFiles(Path dir) throws IOException {
    try (var s = Files.walk(dir)) {
      return s.anyMatch(Files::isRegularFile);
    }
  }

  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      ZipEntry e;
      while ((e = in.getNextEntry()) != null) {
        // && binds tighter than ||: directory entries are skipped, and so is META-INF except
        // META-INF/services, which keeps ServiceLoader registrations.
        if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
        Path out = dir.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dir, such as "../x", is not written.
        if (!out.startsWith(dir)) continue;
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Rewrites what aapt2 accepts and aapt v1 refuses in a library's resources. */
  static void fixResources(Path res) throws IOException {
    List<Path> files;
    try (var s = Files.walk(res)) {
      files = s.filter(f -> f.toString().endsWith(".xml")).toList();
    }
    // Macros from every values directory are gathered before any file is rewritten, so a reference
    // in any file can be replaced; a later definition of the same name wins.
    Map<String, String> macros = new HashMap<>();
    Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    for (Path f : files) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = macro.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2));
    }
    for (Path f : files) {
      String text = Files.readString(f);
      String fixed = text;
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      if (values) {
        // Macro definitions are removed because aapt v1 refuses them; their references are inlined
        // below.
        fixed = macro.matcher(fixed).replaceAll("");
        // <id name="a"/> and an empty <id> element both become <item type="id" name="a"/>.
        fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        fixed = fixed.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A percentage dimen such as 50% is rewritten as a fraction item.
        fixed = fixed.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>",
            "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        fixed = fixStyleables(fixed);
      } else {
        // Outside values, "@id/x" becomes "@+id/x", so the id is created even when no values file
        // declares it.
        fixed = fixed.replaceAll("\"@id/", "\"@+id/");
      }
      for (Map.Entry<String, String> m : macros.entrySet()) {
        // A reference is replaced only when it ends at a quote or at element text, which keeps
        // @macro/ab from matching inside @macro/abc.
        fixed = fixed.replace("@macro/" + m.getKey() + "\"", m.getValue() + "\"")
            .replace(">@macro/" + m.getKey() + "<", ">" + m.getValue() + "<");
      }
      // Files are written only when something changed.
      if (!fixed.equals(text)) Files.writeString(f, fixed);
    }
  }

  static String fixStyleables(String text) {
    Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(text);
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      String block = m.group();
      // Inside a styleable, android: attributes lose their format, whether it comes before or
      // after the name.
      block = block.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1")
          .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
      Set<String> seen = new HashSet<>();
      // Matches an attr with its leading whitespace, either self-closing or with a body, so a
      // duplicate is removed whole.
      Matcher a = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"(\\s*/>|[^/>]*/>|[^>]*>.*?</attr>)").matcher(block);
      StringBuilder b = new StringBuilder();
      while (a.find()) a.appendReplacement(b, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
      a.appendTail(b);
      m.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
    }
    m.appendTail(out);
    return out.toString();
  }
}
