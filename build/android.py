#!/usr/bin/env python3
"""Android steps that Maven has no plugin for, called by the build's poms.

unpack DIR_IN DIR_AAR DIR_CLASSES
    Unpacks each AAR in DIR_IN: classes.jar and libs/*.jar into DIR_CLASSES (the class path that the
    reactor hands on), res/ and AndroidManifest.xml into DIR_AAR/<artifact>/ for aapt.
aapt TARGET_DIR LIBS_DIR
    Runs Debian's aapt on src/main/AndroidManifest.xml and src/main/res with every library's res/:
    it writes R.java for the app's R package and for each library package, packs the resource table
    into target/resources.ap_, and writes com/android/tools/test_config.properties, which tells
    Robolectric where the manifest and resources are.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(src, aar_dir, classes):
    os.makedirs(classes, exist_ok=True)
    # The old whole Play Core goes last, so that the split libraries (review, core-common) keep their classes.
    for name in sorted(os.listdir(src), key=lambda n: (n == "com.google.android.play.core.aar", n)):
        if not name.endswith(".aar"):
            continue
        art = name[:-4]
        out = os.path.join(aar_dir, art)
        with zipfile.ZipFile(os.path.join(src, name)) as z:
            for entry in z.namelist():
                if entry.startswith("res/") or entry == "AndroidManifest.xml":
                    z.extract(entry, out)
                elif entry == "classes.jar" or re.match(r"libs/[^/]+\.jar$", entry):
                    with z.open(entry) as jar_bytes, zipfile.ZipFile(jar_bytes) as jar:
                        for cls in jar.namelist():
                            if cls.endswith("/") or (cls.startswith("META-INF/") and not (
                                    cls.endswith(".kotlin_module") or cls.startswith("META-INF/services/"))):
                                continue
                            target = os.path.join(classes, cls)
                            if not os.path.exists(target):
                                jar.extract(cls, classes)


def package_of(manifest):
    if not os.path.exists(manifest):
        return None
    with open(manifest, encoding="utf-8") as f:
        m = re.search(r'package="([^"]+)"', f.read())
    return m.group(1) if m else None


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out))


FRAMEWORK_ATTRS = None
# Platform attributes newer than Debian's framework-res, per declare-styleable: aapt leaves them out,
# and R gets them back afterwards from android.R (the runtime's), so that code reading their index runs.
NEWER_ATTRS = {}


def fix_values(text):
    """Writes what newer AARs hold in the form that aapt 1 reads: <id> as <item type="id">, no
    <macro>, and each attribute once in a declare-styleable."""
    text = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    # A fraction written as a dimen: aapt 1 takes it as <item type="dimen" format="fraction">.
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", text)

    global FRAMEWORK_ATTRS
    if FRAMEWORK_ATTRS is None:
        FRAMEWORK_ATTRS = framework_attrs()

    def dedupe(m):
        seen, out = set(), []
        name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1).startswith("android:") and a.group(1)[8:] not in FRAMEWORK_ATTRS:
                newer = NEWER_ATTRS.setdefault(name.replace(".", "_"), [])
                if a.group(1)[8:] not in newer:
                    newer.append(a.group(1)[8:])
                continue
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return "\n".join(out)
    return re.sub(r"<declare-styleable\b.*?</declare-styleable>", dedupe, text, flags=re.S)


def fixed_res(src, dest):
    """Also writes each @macro/ reference as the macro's value, and @id/ in a layout as @+id/."""
    shutil.rmtree(dest, ignore_errors=True)
    shutil.copytree(src, dest)
    # Debian's framework-res knows the platform up to API 29: folders for later ones are left out.
    for d in os.listdir(dest):
        v = re.search(r"-v(\d+)$", d)
        if v and int(v.group(1)) >= 30:
            shutil.rmtree(os.path.join(dest, d))
    macros = {}
    for d in os.listdir(dest):
        if d.startswith("values"):
            for name in os.listdir(os.path.join(dest, d)):
                with open(os.path.join(dest, d, name), encoding="utf-8") as f:
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[m.group(1)] = m.group(2).strip()
    for d in os.listdir(dest):
        for name in os.listdir(os.path.join(dest, d)):
            path = os.path.join(dest, d, name)
            if not name.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            for _ in range(3):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            if d.startswith("values"):
                text = fix_values(text)
            elif d.startswith("layout"):
                text = text.replace('"@id/', '"@+id/')
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
    return dest


def with_newer_attrs(text):
    """Puts each of NEWER_ATTRS into its styleable's array, after the platform's older ids (the ids
    rise with the platform level, and an array stays sorted) and gives it its index field."""
    for styleable, attrs in NEWER_ATTRS.items():
        m = re.search(r"public static final int\[\] %s = \{([^}]*)\};(.*?)(?=public static final int\[\]|\n    }\n)"
                      % styleable, text, flags=re.S)
        if not m:
            continue
        ids = [v.strip() for v in m.group(1).split(",") if v.strip()]
        k = len([v for v in ids if v.startswith("0x0101")])
        ids[k:k] = ["android.R.attr." + a for a in attrs]
        fields = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable,
                        lambda f: f.group(1) + str(int(f.group(2)) + (len(attrs) if int(f.group(2)) >= k else 0)) + ";",
                        m.group(2))
        fields += "".join("public static final int %s_android_%s = %d;\n        " % (styleable, a, k + i)
                          for i, a in enumerate(attrs))
        text = text[:m.start()] + "public static final int[] %s = {\n            %s\n        };%s" % (
            styleable, ", ".join(ids), fields) + text[m.end():]
    return text


def aapt(target, libs):
    target = os.path.abspath(target)
    root = os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)), ".."))
    manifest = os.path.join(root, "src/main/AndroidManifest.xml")
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen, exist_ok=True)
    app_pkg = package_of(manifest)
    res_dirs, packages = [os.path.join(root, "src/main/res")], []
    aar_root = os.path.join(os.path.abspath(libs), "target/aar")
    for art in sorted(os.listdir(aar_root)):
        d = os.path.join(aar_root, art)
        pkg = package_of(os.path.join(d, "AndroidManifest.xml"))
        if pkg and pkg != app_pkg and pkg not in packages:
            packages.append(pkg)
        # The support library's resources repeat AndroidX's under the same names: AndroidX's stand.
        if art.startswith(("com.android.support.", "android.arch.")):
            continue
        if os.path.isdir(os.path.join(d, "res")) and os.listdir(os.path.join(d, "res")):
            res_dirs.append(fixed_res(os.path.join(d, "res"), os.path.join(target, "lib-res", art)))
    # The app's own classes import R from this package too.
    packages.append("com.dalrera.labox")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", apk,
           "-A", os.path.join(root, "src/main/assets")]
    for d in res_dirs:
        cmd += ["-S", d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)
    # The library packages (and com.dalrera.labox) get small R classes whose member classes extend the
    # app's: the JVM finds a static field in a superclass, so library code reads the same ids without
    # a full copy of R for each of some 150 packages.
    app_r = os.path.join(gen, *app_pkg.split("."), "R.java")
    with open(app_r, encoding="utf-8") as f:
        text = f.read()
    kinds = re.findall(r"public static final class (\w+)", text)
    text = with_newer_attrs(text)
    with open(app_r, "w", encoding="utf-8") as f:
        f.write(text.replace("public static final class", "public static class"))
    for pkg in packages:
        path = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w", encoding="utf-8") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n")
            for k in kinds:
                f.write(f"    public static final class {k} extends {app_pkg}.R.{k} {{}}\n")
            f.write("}\n")
    props = os.path.join(target, "generated-test-resources/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, "w") as f:
        f.write(f"android_merged_manifest={manifest}\n")
        f.write(f"android_resource_apk={apk}\n")
        f.write(f"android_merged_assets={os.path.join(root, 'src/main/assets')}\n")
        f.write(f"android_custom_package={app_pkg}\n")


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(*sys.argv[2:5])
    elif sys.argv[1] == "aapt":
        aapt(*sys.argv[2:4])
