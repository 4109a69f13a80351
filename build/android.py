#!/usr/bin/env python3
"""Android part of the Maven build, run in generate-sources (pom.xml).

Maven puts no AAR on a class path and has no aapt, so this script:
1. unpacks each AAR that maven-dependency-plugin copied: its classes.jar and libs/*.jar into
   target/classes (test-scope AARs into target/test-classes), its res into target/aar/<name>/res,
   with the AAPT2-only syntax that Debian's aapt v1 rejects rewritten;
2. links src/main/res and every AAR's res with aapt against Debian's framework-res.apk into
   target/resources.ap_ and writes R for com.taltedex.mmm and com.taltedex.base (final ids)
   and, from each AAR's R.txt, its own R with the ids aapt gave (non-final, as Gradle does);
3. writes the Robolectric config (com/android/tools/test_config.properties);
4. makes the stand-in server's settings: a self-signed certificate for the app's hosts, a trust
   store holding it, and a host file mapping those hosts to this machine.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.taltedex.mmm"
EXTRA_PACKAGES = ["com.taltedex.base"]
# The hosts the app's code and strings name; the stand-in server answers for all of them.
HOSTS = ["api.service.example", "www.service.example", "cdn.example", "h5-editor.example",
         "clipper-h5.example", "tool-h5-clipper.example", "design-site.example", "m.app.example",
         "www.app-site.example", "www.designsite.example"]


def unpack_jars(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(target, "aar-tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as j:
                    j.extractall(dest)
                os.remove(tmp)
    shutil.rmtree(os.path.join(dest, "META-INF"), ignore_errors=True)


def fix_res(res):
    """Rewrites what aapt v1 can't read in a library's res."""
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def library_r(symbols, r_txt, package, out_dir):
    """Writes package's R from its R.txt, each id taken from the app's linked symbols."""
    classes = {}
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, cls, name = parts[0], parts[1], parts[2]
        value = symbols.get((cls, name))
        if value is None:
            continue
        classes.setdefault(cls, []).append((kind, name, value))
    lines = ["package %s;" % package, "", "public final class R {"]
    for cls in sorted(classes):
        lines.append("  public static final class %s {" % cls)
        for kind, name, value in classes[cls]:
            lines.append("    public static %s %s = %s;" % (kind, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_dir, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write("\n".join(lines) + "\n")


def read_symbols(r_txt):
    symbols = {}
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = parts[3].strip()
    return symbols


def manifest_package(aar):
    with zipfile.ZipFile(aar) as z:
        text = z.read("AndroidManifest.xml").decode("utf-8")
    return re.search(r'package="([^"]+)"', text).group(1)


def android():
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_aars = sorted(glob.glob(os.path.join(target, "aars", "main", "*.aar")))
    main_names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(target, "aars", "test", "*.aar")))
                 if os.path.basename(a) not in main_names]
    res_dirs, libraries = [], []
    for aar in main_aars:
        name = os.path.basename(aar)[:-4]
        unpack_jars(aar, classes)
        dest = os.path.join(target, "aar", name)
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            members = [m for m in z.namelist() if m.startswith("res/") or m == "R.txt"]
            z.extractall(dest, members)
        res = os.path.join(dest, "res")
        # support-compat 28 is here for ARouter's calls to ActivityCompat: its classes, not its res.
        if os.path.isdir(res) and any(os.scandir(res)) and not name.startswith("support-compat"):
            fix_res(res)
            res_dirs.append(res)
        r_txt = os.path.join(dest, "R.txt")
        if os.path.isfile(r_txt) and os.path.getsize(r_txt) > 0:
            libraries.append((manifest_package(aar), r_txt))
    for aar in test_aars:
        unpack_jars(aar, test_classes)

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols_dir = os.path.join(target, "r-symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(root, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(EXTRA_PACKAGES), "-J", gen,
            "--output-text-symbols", symbols_dir, "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    symbols = read_symbols(os.path.join(symbols_dir, "R.txt"))
    done = {APP_PACKAGE} | set(EXTRA_PACKAGES)
    for package, r_txt in libraries:
        if package not in done:
            done.add(package)
            library_r(symbols, r_txt, package, gen)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def stand_in_settings():
    out = os.path.join(target, "stand-in")
    os.makedirs(out, exist_ok=True)
    # The stand-in binds to the address these names resolve to (127.0.0.1 unless STANDIN_ADDRESS
    # names another loopback address, so that two builds on one machine don't share a port).
    address = os.environ.get("STANDIN_ADDRESS", "127.0.0.1")
    with open(os.path.join(out, "hosts"), "w") as f:
        f.write("127.0.0.1 localhost\n%s %s\n" % (address, " ".join(HOSTS)))
    keystore = os.path.join(out, "keystore.p12")
    san = ",".join("dns:" + h for h in HOSTS + ["localhost"]) + ",ip:127.0.0.1"
    # made once for this host list; a changed list makes them anew
    made = os.path.join(out, "san")
    if os.path.exists(keystore) and os.path.exists(made) and open(made).read() == san:
        return
    for name in ("keystore.p12", "stand-in.cer", "truststore.p12"):
        if os.path.exists(os.path.join(out, name)):
            os.remove(os.path.join(out, name))
    common = ["-storetype", "PKCS12", "-storepass", "stand-in", "-noprompt"]
    subprocess.run(["keytool", "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=stand-in", "-ext", "SAN=" + san,
                    "-keystore", keystore, "-keypass", "stand-in"] + common, check=True)
    cert = os.path.join(out, "stand-in.cer")
    subprocess.run(["keytool", "-exportcert", "-alias", "stand-in", "-keystore", keystore, "-file", cert]
                   + common, check=True)
    subprocess.run(["keytool", "-importcert", "-alias", "stand-in", "-file", cert,
                    "-keystore", os.path.join(out, "truststore.p12")] + common, check=True)
    with open(made, "w") as f:
        f.write(san)


android()
stand_in_settings()
