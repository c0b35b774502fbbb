/*
 * Turns the project's Android resources and library AARs into a resource APK and R sources with
 * the system aapt, driven start to finish by main. Steps run in a fixed order, and most depend on
 * the ones before. The output folders are wiped first. AARs are unpacked, and jetified first where
 * needed. fixRes adjusts the app res copy and then each library folder, sharing one set of attr
 * names. pin writes public.xml before aapt runs, and its result is checked against the R.java that
 * aapt writes. Only then are R sources and the test config written.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by exec-maven-plugin as a single-file program: java AaptBuild.java BASEDIR TARGET.
 * Unpacks the AARs that maven-dependency-plugin copied (classes into target/classes, test AARs into
 * target/test-classes, res for aapt), jetifies the one that uses android.support, rewrites the few aapt2-only
 * forms in library res, pins every resource that a committed R.java names and that exists to that number
 * (a generated values/public.xml), runs Debian's aapt once, keeps the generated R of library packages only,
 * checks the linked table against the pins and writes Robolectric's test_config.properties.
 */
public class AaptBuild {
  /**
   * The package whose generated R.java is read back to check the pins, and the custom package
   * given to the test config.
   */
  static final String APP = "com.melsavio.textonphoto.urduonphoto.poetryonphoto";
  /** Packages whose R.java is committed: aapt generates none for them. */
  static final List<String> COMMITTED = Arrays.asList(APP, "com.bravelix.horizontalscrollmenulibrary",
      "com.zendetro.gradientgenrator", "obtenor.com.library");
  /** The project's own modules without a committed R. */
  static final List<String> OWN = Arrays.asList("com.xiaopo.flying.sticker", "com.zomato.photofilters",
      "com.melsavio.imagepicker");
  /**
   * Used with a single find on an attr tag's attribute text, so the first name="..." in that text
   * is taken.
   */
  static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
  /**
   * Group 1 is the opening tag's attribute text. Group 2 tells a self-closing tag from one with a
   * body. Group 3 is the body (enum or flag children) and is non-null only when the tag has one;
   * DOTALL lets that body span lines.
   */
  static final Pattern ATTR = Pattern.compile("<attr\\b([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
  /**
   * Lazy, so each declare-styleable block is matched separately; fixRes uses the match offsets to
   * decide whether an attr lies inside one.
   */
  static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);

  public static void main(String[] a) throws Exception {
    // work holds unpacked AARs, the res copy and aapt's R output; gen receives the R sources that
    // are kept.
    Path base = Paths.get(a[0]), target = Paths.get(a[1]), work = target.resolve("aapt"), gen = target.resolve("generated-sources/aapt-r");
    // Both trees are removed first because copy and the R copy at the end use Files.copy without
    // REPLACE_EXISTING and would fail on files left by an earlier run.
    delete(work);
    delete(gen);
    List<Path> libs = new ArrayList<>();
    // Starts with the project's own modules so aapt also writes R classes for them; the
    // LinkedHashSet drops duplicate packages and keeps insertion order for --extra-packages.
    Set<String> packages = new LinkedHashSet<>(OWN);
    // list returns the AARs sorted by file name. That fixes which library unpacks its classes
    // first and which one defines a shared attr first in fixRes.
    for (Path aar : list(target.resolve("aar-files"))) {
      // The jetified copy replaces aar for the rest of the loop, so both classes and res come from
      // the rewritten archive.
      if (usesSupport(aar)) {
        Path out = work.resolve("jetified").resolve(aar.getFileName());
        jetify(aar, out);
        aar = out;
      }
      Path dir = work.resolve("aars").resolve(aar.getFileName().toString());
      unpack(aar, dir, target.resolve("classes"));
      // Only AARs with a res folder add an -S folder and a package; their manifest is read to
      // learn that package.
      if (Files.isDirectory(dir.resolve("res"))) {
        libs.add(dir.resolve("res"));
        packages.add(packageOf(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), StandardCharsets.UTF_8)));
      }
    }
    // Test AARs contribute classes to test-classes only; their res is never linked.
    for (Path aar : list(target.resolve("test-aar-files"))) {
      unpack(aar, work.resolve("test-aars").resolve(aar.getFileName().toString()), target.resolve("test-classes"));
    }
    // A copy of src/main/res is edited (by fixRes and pin) so the sources stay untouched.
    Path res = work.resolve("app-res");
    copy(base.resolve("src/main/res"), res);
    // The app res goes first with library=false, so its layouts keep their @id/ references and its
    // attrs claim their names before any library's. For example, an attr the app defines is
    // dropped from a library's top-level values, or reduced to a reference in its styleable.
    Set<String> defined = new HashSet<>();
    fixRes(res, defined, false);
    for (Path lib : libs) {
      fixRes(lib, defined, true);
    }
    // Must run before aapt, because it writes values/public.xml into the res copy that aapt links.
    Map<String, Integer> pins = pin(base.resolve("src/main/java"), res);

    // -m writes R.java into package folders under -J. --auto-add-overlay lets the later -S folders
    // add resources the first folder lacks. Since aapt takes the first -S match from left to
    // right, the app res listed first wins over a library's same-named resource.
    List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", res.toString()));
    for (Path lib : libs) {
      cmd.addAll(Arrays.asList("-S", lib.toString()));
    }
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString()));
    }
    Path rSrc = work.resolve("r-src"), apk = target.resolve("resources.ap_");
    // -I supplies the framework resources that android: references resolve against. -F is the
    // linked APK later named in the test config. --extra-packages makes aapt write a copy of R
    // under each listed package as well as the manifest's.
    cmd.addAll(Arrays.asList("-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString(),
        "-J", rSrc.toString(), "--extra-packages", String.join(":", packages)));
    Files.createDirectories(rSrc);
    // stderr is merged into stdout so one read drains everything until EOF before waitFor; a
    // separate unread pipe could fill and block aapt.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    // Blank lines and aapt's "nothing matches overlay" notices are dropped; anything else is
    // printed even on success.
    String shown = Arrays.stream(log.split("\n")).filter(l -> !l.trim().isEmpty() && !l.startsWith("nothing matches overlay"))
        .collect(Collectors.joining("\n"));
    if (!shown.isEmpty()) {
      System.out.println(shown);
    }
    if (rc != 0) {
      throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
    }

    // The app's generated R is parsed into "type/name" -> id for the pin check.
    String table = read(rSrc.resolve(APP.replace('.', '/')).resolve("R.java"));
    Map<String, Integer> linked = new HashMap<>();
    // Relies on aapt's layout, where each inner class ends with a newline and four-space "}".
    // Committed sources are parsed by pin with a similar pattern.
    Matcher t = Pattern.compile("class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(table);
    while (t.find()) {
      // Matches only "int name=0x..." with no spaces and lower-case hex, as aapt writes them.
      // int[] styleable arrays and decimal styleable indices are skipped.
      Matcher f = Pattern.compile("int (\\w+)=(0x[0-9a-f]+);").matcher(t.group(2));
      while (f.find()) {
        linked.put(t.group(1) + "/" + f.group(1), Integer.decode(f.group(2)));
      }
    }
    List<String> wrong = new ArrayList<>();
    // Every mismatch is collected before failing. A pin absent from the linked table reads as "is
    // null".
    for (Map.Entry<String, Integer> e : pins.entrySet()) {
      if (!e.getValue().equals(linked.get(e.getKey()))) {
        wrong.add(e.getKey() + " is " + linked.get(e.getKey()) + ", committed " + e.getValue());
      }
    }
    if (!wrong.isEmpty()) {
      throw new IllegalStateException("linked ids differ from the committed R.java:\n" + String.join("\n", wrong));
    }
    // Only packages outside COMMITTED are copied into gen, so the compiled sources hold one R per
    // package alongside the committed ones.
    try (Stream<Path> s = Files.walk(rSrc)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // The package comes from the folder path under rSrc, e.g. r-src/com/x/y/R.java gives
        // com.x.y.
        String pkg = rSrc.relativize(f.getParent()).toString().replace(File.separatorChar, '.');
        if (!COMMITTED.contains(pkg)) {
          Path dest = gen.resolve(rSrc.relativize(f));
          Files.createDirectories(dest.getParent());
          Files.copy(f, dest);
        }
      }
    }
    // The three keys point Robolectric at the source manifest, the linked resource APK and APP as
    // the R package.
    Path config = target.resolve("test-config/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.write(config, ("android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\nandroid_resource_apk="
        + apk + "\nandroid_custom_package=" + APP + "\n").getBytes(StandardCharsets.UTF_8));
    System.out.println("AaptBuild: " + libs.size() + " library res folders, " + pins.size() + " pinned ids checked");
  }

  /**
   * Writes values/public.xml into the app res copy: each resource that a committed R.java names (attr, anim and
   * styleable aside) and that the res defines, at the committed number. Returns the pins as "type/name".
   */
  static Map<String, Integer> pin(Path java, Path res) throws IOException {
    // R field names spell dots as underscores while public.xml needs the name as written, e.g. key
    // "style/Theme_App" maps to "Theme.App".
    Map<String, String> present = new HashMap<>(); // "type/name_with_underscores" -> name as written
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Qualifiers are cut from the folder name ("drawable-hdpi" gives "drawable", "values-v21"
        // gives "values"). File resources are keyed by the file name up to its first dot, so
        // "icon.9.png" gives "icon".
        String dir = f.getParent().getFileName().toString().replaceFirst("-.*", ""), file = f.getFileName().toString();
        if (!dir.equals("values")) {
          present.put(dir + "/" + file.replaceFirst("\\..*", ""), file.replaceFirst("\\..*", ""));
        }
        if (file.endsWith(".xml")) {
          String x = read(f);
          // Group 1 catches @+id/ declarations anywhere. Otherwise a tag with an optional type
          // attribute directly before name is read, so <string name="x"> gives type string and
          // <item type="id" name="x"> gives type id. Attributes in another order are not seen.
          Matcher m = Pattern.compile("@\\+id/(\\w+)|<(\\w+)(?: type=\"(\\w+)\")? name=\"([^\"]+)\"").matcher(x);
          while (m.find()) {
            String type = m.group(1) != null ? "id" : m.group(3) != null ? m.group(3) : m.group(2), name = m.group(1) != null ? m.group(1) : m.group(4);
            // R groups both array kinds under "array", e.g. <string-array name="days"> becomes
            // "array/days".
            type = type.replace("string-array", "array").replace("integer-array", "array");
            // Outside values, only @+id declarations count, since layout tag names are not
            // resources.
            if (dir.equals("values") || m.group(1) != null) {
              present.put(type + "/" + name.replace('.', '_'), name);
            }
          }
        }
      }
    }
    Map<String, Integer> pins = new TreeMap<>();
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (String pkg : COMMITTED) {
      String r = read(java.resolve(pkg.replace('.', '/')).resolve("R.java"));
      Matcher c = Pattern.compile("class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(r);
      while (c.find()) {
        // Committed sources write " = " and may use decimal or either hex case; Integer.decode
        // accepts all of these.
        Matcher f = Pattern.compile("int (\\w+) = (0x[0-9a-fA-F]+|\\d+);").matcher(c.group(2));
        while (f.find()) {
          String key = c.group(1) + "/" + f.group(1), name = present.get(key);
          // Names that a committed R still lists but the res no longer defines are not pinned, so
          // they cannot break the link.
          if (name != null && !pins.containsKey(key) && !c.group(1).matches("attr|anim|styleable")) {
            pins.put(key, Integer.decode(f.group(2)));
            if (c.group(1).equals("id")) {
              xml.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n");
            }
            // The id is printed as eight hex digits, e.g. 2131165184 becomes 0x7f070000.
            xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", c.group(1), name, pins.get(key)));
          }
        }
      }
    }
    // values may be missing from the app res; any public.xml already in the copy is overwritten.
    Files.createDirectories(res.resolve("values"));
    Files.write(res.resolve("values/public.xml"), xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
    return pins;
  }

  /**
   * aapt v1 takes none of these aapt2 forms: {@code <id name=..>}, a format on an android: attr inside a styleable,
   * an attr that an earlier res folder already defines, {@code "@id/} forward references in layouts.
   */
  static void fixRes(Path res, Set<String> defined, boolean library) throws IOException {
    // Names defined by this folder are added to defined only after the whole folder is done. A
    // folder's own duplicates, such as values and values-v21, are therefore both kept.
    Set<String> here = new HashSet<>();
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
        String x = read(f), y;
        if (!f.getParent().getFileName().toString().startsWith("values")) {
          // In library layouts, a reference like "@id/title" becomes a declaration "@+id/title",
          // so an id used before it is declared still gets created.
          y = library ? x.replace("=\"@id/", "=\"@+id/") : x;
        } else {
          String v = x.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
          // Offsets are taken on v, the text after the id rewrite, because the ATTR matches below
          // run on v too.
          List<int[]> styleables = new ArrayList<>();
          Matcher sm = STYLEABLE.matcher(v);
          while (sm.find()) {
            styleables.add(new int[] {sm.start(), sm.end()});
          }
          StringBuffer b = new StringBuffer();
          Matcher m = ATTR.matcher(v);
          while (m.find()) {
            Matcher n = NAME.matcher(m.group(1));
            String name = n.find() ? n.group(1) : "", repl = m.group();
            // An attr is a definition when it has a format or a body. A bare <attr name="x"/>
            // inside a styleable is only a reference and is left as is.
            boolean inStyleable = false, definition = m.group(1).contains("format=") || m.group(3) != null;
            for (int[] r : styleables) {
              inStyleable |= r[0] <= m.start() && m.end() <= r[1];
            }
            // Framework attrs are never recorded. Inside a styleable a definition is cut to a bare
            // reference; outside one, the tag stays unchanged.
            if (name.startsWith("android:")) {
              repl = inStyleable && definition ? "<attr name=\"" + name + "\"/>" : repl;
            } else if (definition || !inStyleable) {
              // For example, if the app defines <attr name="color" format="color"/>, a library's
              // top-level copy is removed, and its styleable copy becomes <attr name="color"/>.
              if (defined.contains(name)) {
                repl = inStyleable ? "<attr name=\"" + name + "\"/>" : "";
              } else {
                here.add(name);
              }
            }
            // quoteReplacement keeps any $ or \ in the XML literal.
            m.appendReplacement(b, Matcher.quoteReplacement(repl));
          }
          y = m.appendTail(b).toString();
        }
        // Unchanged files are not rewritten.
        if (!y.equals(x)) {
          Files.write(f, y.getBytes(StandardCharsets.UTF_8));
        }
      }
    }
    defined.addAll(here);
  }

  /** true when classes.jar's classes name android/support/ and none androidx/ (and it is no support library). */
  static boolean usesSupport(Path aar) throws IOException {
    // Each class-file entry is read as ISO-8859-1, mapping bytes one-to-one, so package names in
    // the constant pool can be found by plain text search. A missing classes.jar gives an empty
    // stream and false.
    try (ZipFile z = new ZipFile(aar.toFile())) {
      ZipEntry e = z.getEntry("classes.jar");
      boolean support = false;
      try (ZipInputStream jar = new ZipInputStream(e == null ? new ByteArrayInputStream(new byte[0]) : z.getInputStream(e))) {
        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
          String text = new String(readAll(jar), StandardCharsets.ISO_8859_1);
          // An entry under android/support/ marks a support library itself, and any androidx/
          // mention marks an already migrated one; either ends the scan with false.
          if (c.getName().startsWith("android/support/") || text.contains("androidx/")) {
            return false;
          }
          support |= text.contains("android/support/");
        }
      }
      return support;
    }
  }

  /** Jetifier's own API (on this program's class path), called by reflection, as Gradle's enableJetifier does. */
  static void jetify(Path in, Path out) throws Exception {
    Files.createDirectories(out.getParent());
    Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
    Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
    Class<?> processor = Class.forName("com.android.tools.build.jetifier.processor.Processor");
    Class<?> companion = Class.forName("com.android.tools.build.jetifier.processor.Processor$Companion");
    Object proc = companion.getMethod("createProcessor3$default", companion, Class.forName("com.android.tools.build.jetifier.core.config.Config"),
        boolean.class, boolean.class, boolean.class, boolean.class, boolean.class, String.class, int.class, Object.class)
        .invoke(null, processor.getField("Companion").get(null), config, false, false, false, false, false, null, 0b1111110, null);
    // One mapping from the input AAR to the output path; the output folder is created first.
    Object mapping = Class.forName("com.android.tools.build.jetifier.processor.FileMapping")
        .getConstructor(File.class, File.class).newInstance(in.toFile(), out.toFile());
    processor.getMethod("transform2", Set.class, boolean.class, boolean.class).invoke(proc, Collections.singleton(mapping), true, false);
  }

  /** classes.jar and libs/*.jar into classes (first writer wins), manifest and res into dir. */
  static void unpack(Path aar, Path dir, Path classes) throws IOException {
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) {
          continue;
        }
        // Classes land in the shared classes folder, and an existing file is never replaced, so
        // the first AAR in sorted order keeps a duplicated class. META-INF entries are skipped.
        if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
          try (ZipInputStream jar = new ZipInputStream(z.getInputStream(e))) {
            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
              Path dest = classes.resolve(c.getName());
              if (!c.isDirectory() && !c.getName().startsWith("META-INF/") && !Files.exists(dest)) {
                Files.createDirectories(dest.getParent());
                // Copies only the current nested entry, because a ZipInputStream read stops at the
                // entry's end.
                Files.copy(jar, dest);
              }
            }
          }
        } else if (n.equals("AndroidManifest.xml") || n.startsWith("res/")) {
          Path dest = dir.resolve(n);
          Files.createDirectories(dest.getParent());
          Files.copy(z.getInputStream(e), dest, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  static String packageOf(String manifest) {
    // The leading whitespace keeps the match to a real package attribute; "" is returned when none
    // is present.
    Matcher m = Pattern.compile("\\spackage=\"([^\"]+)\"").matcher(manifest);
    return m.find() ? m.group(1) : "";
  }

  static List<Path> list(Path dir) throws IOException {
    // A missing folder gives an empty list, so main skips AARs that were never copied.
    if (!Files.isDirectory(dir)) {
      return new ArrayList<>();
    }
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
    }
  }

  static String read(Path f) throws IOException {
    return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
  }

  static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[65536];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }

  static void copy(Path from, Path to) throws IOException {
    // Files.walk lists a folder before its contents, so each directory exists before its files are
    // copied. Existing targets make Files.copy fail.
    try (Stream<Path> s = Files.walk(from)) {
      for (Path f : s.collect(Collectors.toList())) {
        Path dest = to.resolve(from.relativize(f).toString());
        if (Files.isDirectory(f)) {
          Files.createDirectories(dest);
        } else {
          Files.copy(f, dest);
        }
      }
    }
  }

  static void delete(Path p) throws IOException {
    if (Files.exists(p)) {
      try (Stream<Path> s = Files.walk(p)) {
        // Reverse order puts each path after its children, so every directory is already empty
        // when it is deleted.
        for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
          Files.delete(f);
        }
      }
    }
  }
}
