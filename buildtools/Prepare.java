// Build step run by Maven (exec-maven-plugin, generate-sources) as a single-file Java program:
//   java buildtools/Prepare.java <project dir> <build dir> <framework-res.apk>
// 1. unpacks the AARs that maven-dependency-plugin copied, merges their classes into the class
//    output (test-only AARs into the test output) and rewrites android.support references of the
//    two non-AndroidX AARs to AndroidX;
// 2. patches what aapt v1 rejects in the AAR resources and runs aapt on the app's manifest and
//    res/ with every AAR's res/, writing R.java for the app's packages and the AARs' packages and
//    the resource file Robolectric loads;
// 3. copies the sources that are built into one folder each for kotlinc and javac: everything
//    under the source roots except the files the README lists under "Left out".
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as one static pass: main sets project and build first, and every later step resolves its
 * paths against them.
 */
public class Prepare {
    static Path project, build;
    /**
     * The pairs are applied in order with String.replace, so a specific entry must come first:
     * android/support/v4/app/Fragment becomes androidx/fragment/app/Fragment before the general
     * v4/app entry could send it to androidx/core/app.
     */
    static final String[][] JETIFY = {
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/", "androidx/core/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /**
     * copySources must run before aapt, since it adds the packages of imported R classes to
     * rPackages. registerRoutes runs last, since it reads the copied route sources and patches the
     * LogisticsCenter.class that the AAR merge wrote.
     */
    public static void main(String[] a) throws Exception {
        project = Paths.get(a[0]).toAbsolutePath();
        build = Paths.get(a[1]).toAbsolutePath();
        Path frameworkRes = Paths.get(a[2]);
        // Holds file names, not paths, so an AAR in aar-files/all counts as main when a file of
        // the same name sits in aar-files/main; the others are test-only.
        Set<String> mainAars = names(build.resolve("aar-files/main"));
        List<Path> resDirs = new ArrayList<>();
        Set<String> rPackages = new TreeSet<>();
        for (Path aar : list(build.resolve("aar-files/all"))) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            boolean main = mainAars.contains(aar.getFileName().toString());
            Path dir = build.resolve("aar/" + name);
            // An AAR is unpacked only when its folder is absent, so later runs reuse the earlier
            // unpacking.
            if (!Files.exists(dir)) unzip(aar, dir, e -> true);
            Path out = build.resolve(main ? "classes" : "test-classes");
            // The two AARs matched by these name prefixes get their class files rewritten through
            // JETIFY.
            boolean jetify = name.startsWith("arouter-api") || name.startsWith("library-3.4.0");
            for (Path jar : jarsOf(dir)) mergeJar(jar, out, jetify, rPackages);
            // Only main AARs take part in resource compiling, and their values files are patched
            // in place before aapt sees them.
            if (main && Files.isDirectory(dir.resolve("res"))) {
                patchValues(dir.resolve("res"));
                resDirs.add(dir.resolve("res"));
            }
        }
        List<String> leftOut = leftOut();
        Path src = build.resolve("app-src"), testSrc = build.resolve("app-test-src");
        // R imports found in the app sources are added to rPackages; the test sources below get a
        // fresh set, so their imports never reach aapt.
        copySources(List.of(project.resolve("002_cn/src/main/java"), project.resolve("001_app/src/main/java"),
                project.resolve("stubs/libs/src/main/java")), src, leftOut, rPackages);
        copySources(List.of(project.resolve("002_cn/src/test/java"), project.resolve("stubs/server/src/main/java")),
                testSrc, leftOut, new TreeSet<>());
        copyTree(project.resolve("stubs/server/src/main/resources"), build.resolve("test-classes"));
        // Copied after the server resources, so a test resource with the same relative path
        // overwrites one of theirs.
        copyTree(project.resolve("002_cn/src/test/resources"), build.resolve("test-classes"));
        // where Robolectric finds the app's resources and manifest
        Path config = build.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The resource path names the file that aapt writes further down, before that file exists.
        Files.writeString(config, "android_resource_apk=" + build.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + project.resolve("002_cn/src/main/AndroidManifest.xml") + "\n");
        aapt(frameworkRes, resDirs, rPackages, src);
        registerRoutes(src, build.resolve("classes/com/alibaba/android/arouter/core/LogisticsCenter.class"));
    }

    // ---- ARouter ----
    // ARouter finds its route tables by scanning the APK's dex files, which a JVM host has not.
    // Its build plugin instead writes register("<route table class>") calls into
    // LogisticsCenter.loadRouterMap(); this does the same for the route tables among the sources.
    static void registerRoutes(Path src, Path logisticsCenter) throws IOException {
        // Route table sources copied into the source folder under the routes package, as .java or
        // .kt files.
        List<Path> found = new ArrayList<>(list(src.resolve("com/alibaba/android/arouter/routes")));
        // arouter-api's own tables (its interceptor and degrade services) come from its classes
        found.addAll(list(logisticsCenter.getParent().getParent().resolve("routes")));
        List<String> tables = new ArrayList<>();
        for (Path f : found) {
            String n = f.getFileName().toString().replaceAll("\\.(java|kt|class)$", "");
            // Only Root, Providers and Interceptors tables are registered;
            // ARouter$$Root$$app.class, for example, becomes
            // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
            if (n.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+"))
                tables.add("com.alibaba.android.arouter.routes." + n);
        }
        org.objectweb.asm.ClassReader reader = new org.objectweb.asm.ClassReader(Files.readAllBytes(logisticsCenter));
        // Flag 0 makes ASM compute neither max stack nor frames, hence the visitMaxs override
        // below.
        org.objectweb.asm.ClassWriter writer = new org.objectweb.asm.ClassWriter(reader, 0);
        reader.accept(new org.objectweb.asm.ClassVisitor(org.objectweb.asm.Opcodes.ASM9, writer) {
            @Override
            public org.objectweb.asm.MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                org.objectweb.asm.MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) return mv;
                return new org.objectweb.asm.MethodVisitor(org.objectweb.asm.Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // The register calls go in before every RETURN of loadRouterMap, one ldc
                        // and one invokestatic per table, so they run on each return path.
                        if (opcode == org.objectweb.asm.Opcodes.RETURN) for (String t : tables) {
                            super.visitLdcInsn(t);
                            super.visitMethodInsn(org.objectweb.asm.Opcodes.INVOKESTATIC,
                                    "com/alibaba/android/arouter/core/LogisticsCenter", "register", "(Ljava/lang/String;)V", false);
                        }
                        super.visitInsn(opcode);
                    }

                    // Each inserted ldc pushes one value that register then pops, so the method
                    // needs a stack of at least 1 even when its own code needed none.
                    @Override
                    public void visitMaxs(int stack, int locals) { super.visitMaxs(Math.max(stack, 1), locals); }
                };
            }
        }, 0);
        // When tables are found, the patched class is larger than the jar entry. The size check in
        // mergeJar then lets the next run rewrite the unpatched class before it is patched again,
        // rather than adding the calls twice.
        Files.write(logisticsCenter, writer.toByteArray());
    }

    // ---- AARs ----
    static Set<String> names(Path dir) throws IOException {
        return list(dir).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    }

    /**
     * A missing folder yields an empty list; entries are sorted, so AARs, jars and route tables
     * are handled in the same order on every run.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    /**
     * classes.jar comes first, then any jars in libs/; an AAR with neither gives an empty list.
     */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        for (Path p : list(dir.resolve("libs"))) if (p.toString().endsWith(".jar")) jars.add(p);
        return jars;
    }

    static void unzip(Path zip, Path dir, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path to = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped.
                if (!to.startsWith(dir)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void mergeJar(Path jar, Path out, boolean jetify, Set<String> rPackages) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips directories, module-info.class and META-INF files, except service
                // registrations and .kotlin_module files, which the class output keeps.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")
                        || n.equals("module-info.class")) continue;
                byte[] data = in.readAllBytes();
                if (n.endsWith(".class")) {
                    if (jetify) data = jetify(data);
                    findRPackages(data, rPackages);
                }
                Path to = out.resolve(n);
                // An entry of the same size as the file already there is not rewritten, so the
                // first jar to supply a name wins when a later one has the same size.
                if (Files.exists(to) && Files.size(to) == data.length) continue;
                Files.createDirectories(to.getParent());
                Files.write(to, data);
            }
        }
    }

    /**
     * Captures the package of a reference to an R inner class: com/foo/bar/R$string yields
     * com/foo/bar, and at least two segments are required.
     */
    static final Pattern R_REF = Pattern.compile("([a-z][a-z0-9_]*(?:/[a-z][a-zA-Z0-9_]*)+)/R\\$");

    static void findRPackages(byte[] data, Set<String> rPackages) {
        // ISO-8859-1 maps each byte to one char, so the pattern scans the raw class bytes without
        // decoding errors.
        Matcher m = R_REF.matcher(new String(data, StandardCharsets.ISO_8859_1));
        while (m.find()) rPackages.add(m.group(1).replace('/', '.'));
    }

    // Rewrites the constant pool's UTF-8 entries: class names and descriptors alike.
    static byte[] jetify(byte[] c) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number and the minor and major versions, then the constant pool count.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    // Only UTF-8 entries change, and writeUTF writes the new two-byte length. The
                    // rest of the class refers to pool entries by index, not offset, so everything
                    // after the pool is copied unchanged.
                    for (String[] m : JETIFY) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and double entries take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Class, String, MethodType, Module and Package entries each hold one two-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // MethodHandle: a one-byte kind followed by a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: out.writeInt(in.readInt()); break; // 9-12, 17, 18: two shorts
            }
        }
        in.transferTo(out);
        return bo.toByteArray();
    }

    // aapt v1 rejects <id name=.../> in values, a format on an android: attr inside a
    // declare-styleable, and android:lStar (newer than the API 29 framework it compiles against).
    static void patchValues(Path res) throws IOException {
        for (Path dir : list(res)) {
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : list(dir)) {
                // For example <id name="x"/> becomes <item type="id" name="x"/>; the two later
                // patterns drop format from an attr named android:..., whether format comes after
                // the name or before it.
                String s = Files.readString(f), t = s
                        .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("(<attr[^>]*name=\"android:[^\"]+\"[^>]*?)\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("(<attr)\\s+format=\"[^\"]*\"([^>]*name=\"android:[^\"]+\")", "$1$2");
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    // ---- sources ----
    static List<String> leftOut() throws IOException {
        List<String> out = new ArrayList<>();
        boolean in = false;
        for (String line : Files.readAllLines(project.resolve("README.md"))) {
            // Each "## " heading opens or closes the section, so only bullets between "## Left
            // out" and the next heading count; a bullet ending in / leaves out a whole folder.
            if (line.startsWith("## ")) in = line.startsWith("## Left out");
            Matcher m = Pattern.compile("^- `([^`]+)`").matcher(line);
            if (in && m.find()) out.add(m.group(1));
        }
        return out;
    }

    /**
     * Captures the package of an R import, e.g. "import com.foo.R;" gives com.foo; the semicolon
     * is optional, so Kotlin imports match as well.
     */
    static final Pattern R_IMPORT = Pattern.compile("import\\s+([a-z][\\w.]*)\\.R\\s*;?\\s*$", Pattern.MULTILINE);

    static void copySources(List<Path> roots, Path to, List<String> leftOut, Set<String> rPackages) throws IOException {
        Set<Path> wanted = new HashSet<>();
        for (Path root : roots) {
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root, FileVisitOption.FOLLOW_LINKS)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                String rel = project.relativize(f).toString();
                // Paths are compared relative to the project, so README entries are project paths;
                // an entry ending in / matches everything under it.
                if (leftOut.stream().anyMatch(l -> rel.equals(l) || l.endsWith("/") && rel.startsWith(l))) continue;
                Path dest = to.resolve(root.relativize(f).toString());
                wanted.add(dest);
                byte[] data = Files.readAllBytes(f);
                Matcher m = R_IMPORT.matcher(new String(data, StandardCharsets.UTF_8));
                while (m.find()) rPackages.add(m.group(1));
                // A file whose content equals the copy already there is not rewritten.
                if (Files.exists(dest) && Arrays.equals(Files.readAllBytes(dest), data)) continue;
                Files.createDirectories(dest.getParent());
                Files.write(dest, data);
            }
        }
        // Removes copies whose source was deleted or left out, but keeps the R folder, which aapt
        // fills.
        if (Files.isDirectory(to)) try (Stream<Path> s = Files.walk(to)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!wanted.contains(f) && !f.startsWith(to.resolve("R"))) Files.delete(f);
        }
    }

    /**
     * Overwrites files already in place and never deletes, so files removed from the source stay
     * in the target.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- resources ----
    static void aapt(Path frameworkRes, List<Path> resDirs, Set<String> rPackages, Path src) throws Exception {
        // r-gen receives aapt's raw R.java files, which are then stripped into the source folder's
        // R directory.
        Path main = project.resolve("002_cn/src/main"), gen = build.resolve("r-gen");
        Path manifest = main.resolve("AndroidManifest.xml");
        // a tiny "android" package holding android:lStar, passed as a second -I
        Path lstar = build.resolve("lstar");
        Files.createDirectories(lstar.resolve("res/values"));
        Files.writeString(lstar.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(lstar.resolve("res/values/attrs.xml"), "<resources>\n"
                + "  <attr name=\"lStar\" format=\"float\"/>\n"
                + "  <public type=\"attr\" name=\"lStar\" id=\"0x01010647\"/>\n</resources>\n");
        // Compiles the one-attribute package against the framework APK, giving the APK that the
        // main run adds with a second -I.
        run(List.of("aapt", "package", "-f", "-x", "-M", lstar.resolve("AndroidManifest.xml").toString(),
                "-S", lstar.resolve("res").toString(), "-I", frameworkRes.toString(),
                "-F", lstar.resolve("lstar.apk").toString()));
        String appPackage = "cn.belvelix.xiyin";
        // The app's own package is kept out of --extra-packages, which then lists only the other
        // packages whose R classes are referred to.
        rPackages.remove(appPackage);
        // --auto-add-overlay lets the AAR res folders, passed as later -S arguments, add resources
        // that the app's res does not define.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", frameworkRes.toString(),
                "-I", lstar.resolve("lstar.apk").toString(), "-J", gen.toString(),
                "-F", build.resolve("resources.ap_").toString(), "-S", main.resolve("res").toString()));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        if (Files.isDirectory(main.resolve("assets"))) { cmd.add("-A"); cmd.add(main.resolve("assets").toString()); }
        // aapt takes the extra packages as one argument joined by colons, e.g. a.b:c.d.
        if (!rPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", rPackages)); }
        // gen is emptied first, so R files of packages no longer listed do not linger.
        deleteTree(gen);
        Files.createDirectories(gen);
        run(cmd);
        // R.java is mostly javadoc: strip the comments before it goes to the compilers
        Path rOut = src.resolve("R");
        deleteTree(rOut);
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                String text = Files.readString(f).replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("(?m)^\\s*\n", "");
                Path dest = rOut.resolve(gen.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.writeString(dest, text);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order visits children before their folder, so each directory is empty when
            // it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, and the output is read to its end before waitFor, so the
        // process cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // aapt repeats one harmless warning per lookup of the added lStar attr; the rest is shown
        new BufferedReader(new InputStreamReader(p.getInputStream())).lines()
                .filter(l -> !l.contains("ResourceType W")).forEach(System.out::println);
        // The message names only the first two words of the command, e.g. "failed: aapt package".
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }
}
