#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): stages the sources, unpacks the AARs and links the resources.

1. Copies src/main/java, less the files named in exclude.txt, and stubs/src into <build>/staged-src; both compilers
   read only that.
   The classes folder is rebuilt each run, so no stale class of a listed file remains.
2. Unzips each AAR's classes.jar and libs/*.jar into <build>/classes (test-only AARs into <build>/test-classes).
3. Copies each AAR's res/ and applies the mechanical rewrites that let Debian's aapt (v1) link it.
4. Runs aapt over the manifest, src/main/res, the AARs' res and src/main/assets: R classes for the app's packages
   (each package the code imports R from) and the libraries' packages go into staged-src; the resources apk that
   Robolectric loads goes to <build>/resources.ap_, named in test_config.properties.
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, "target"))
EXCLUDE = os.path.abspath(sys.argv[2] if len(sys.argv) > 2 else os.path.join(ROOT, "exclude.txt"))
SRC = os.path.join(ROOT, "src", "main", "java")
STUBS = os.path.join(ROOT, "stubs", "src")
STAGED = os.path.join(BUILD, "staged-src")
CLASSES = os.path.join(BUILD, "classes")
TEST_CLASSES = os.path.join(BUILD, "test-classes")
AAR_RES = os.path.join(BUILD, "aar-res")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
ASSETS = os.path.join(ROOT, "src", "main", "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
BROAD_FORMAT = "reference|string|integer|boolean|color|float|dimension|fraction"


def excluded():
    names = set()
    lists = [EXCLUDE]
    local = os.path.join(ROOT, "exclude.local")  # work in progress, never committed
    if EXCLUDE == os.path.join(ROOT, "exclude.txt") and os.path.exists(local):
        lists.append(local)
    for path in lists:
        with open(path) as f:
            for line in f:
                line = line.split("#", 1)[0].strip()
                if line:
                    names.add(line)
    return names


def stage():
    for d in (STAGED, CLASSES, TEST_CLASSES, AAR_RES):
        shutil.rmtree(d, ignore_errors=True)
    os.makedirs(CLASSES)
    skip = excluded()
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), SRC)
            if rel in skip:
                continue
            dest = os.path.join(STAGED, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, name), dest)
    # stand-ins of outside libraries (stubs/src) compile with the app
    shutil.copytree(STUBS, STAGED, dirs_exist_ok=True) if os.path.isdir(STUBS) else None


def aars(kind):
    return sorted(glob.glob(os.path.join(BUILD, "aars", kind, "**", "*.aar"), recursive=True))


def unpack_jar(data, dest):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for info in jar.infolist():
            if info.is_dir() or info.filename.startswith("META-INF/") and info.filename.endswith(
                    (".SF", ".RSA", ".DSA")):
                continue
            jar.extract(info, dest)


def unpack(aar, dest, res):
    """Classes into dest; res/ into aar-res; returns (package, maven coordinates of its dependencies)."""
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                unpack_jar(z.read(n), dest)
        package = None
        if "AndroidManifest.xml" in names:
            package = ET.fromstring(z.read("AndroidManifest.xml")).get("package")
        resdir = None
        if res and any(n.startswith("res/") and not n.endswith("/") for n in names):
            resdir = os.path.join(AAR_RES, os.path.basename(aar)[:-4], "res")
            for n in names:
                if n.startswith("res/") and not n.endswith("/"):
                    target = os.path.join(resdir, n[4:])
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as f:
                        f.write(z.read(n))
    return package, resdir


def coordinates(aar):
    """group:artifact of an AAR copied in the repository layout."""
    parts = os.path.relpath(aar, os.path.join(BUILD, "aars", "main")).split(os.sep)
    return ".".join(parts[:-3]) + ":" + parts[-3]


def pom_deps(aar):
    pom = aar[:-4] + ".pom"
    rel = os.path.relpath(aar, os.path.join(BUILD, "aars", "main"))
    local = os.path.join(os.path.expanduser("~/.m2/repository"), rel[:-4] + ".pom")
    path = pom if os.path.exists(pom) else local
    if not os.path.exists(path):
        return set()
    text = open(path, encoding="utf-8").read().split("<dependencies>", 1)[-1]
    return {"%s:%s" % m for m in re.findall(
        r"<dependency>\s*<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>", text)}


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


def rewrite_res(resdir, known):
    """The mechanical rewrites that let aapt v1 link a library's res/ (shared/GUIDE.md)."""
    macros = {}
    for path in glob.glob(os.path.join(resdir, "values*", "*.xml")):
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
            macros[m.group(1)] = m.group(2).strip()
    fractions = set()
    for path in glob.glob(os.path.join(resdir, "values*", "*.xml")):
        fractions.update(re.findall(r'<dimen name="([^"]+)">[-\d.]+%p?</dimen>', open(path, encoding="utf-8").read()))

    def unknown(m):
        return m.group(1) not in known

    for path in glob.glob(os.path.join(resdir, "*", "*.xml")):
        folder = os.path.basename(os.path.dirname(path))
        text = original = open(path, encoding="utf-8").read()
        for name, value in macros.items():
            text = text.replace("@macro/" + name, value)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@dimen/([\w.]+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in fractions else m.group(0),
                      text)
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%p?)</dimen>', r'<item name="\1" type="fraction">\2</item>',
                          text)

            def styleable(block):
                body = block.group(0)

                def attr(m):
                    name = re.search(r'name="android:(\w+)"', m.group(0))
                    if not name:
                        return m.group(0)
                    if name.group(1) in known:
                        return '<attr name="android:%s"/>' % name.group(1)
                    return '<attr name="android_%s" format="%s"/>' % (name.group(1), BROAD_FORMAT)
                return re.sub(r'<attr\b[^>]*?/>', attr, body)
            text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                          lambda m: "" if unknown(m) else m.group(0), text)
            text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', lambda m: "" if unknown(m) else m.group(0), text)
        else:
            text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m) else m.group(0), text)
            if folder.startswith("layout"):
                text = re.sub(r'"@id/', '"@+id/', text)
        if text != original:
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def order(entries):
    """Dependents before their dependencies: aapt takes the first -S that holds a name."""
    by_artifact = {}
    for aar, package, resdir in entries:
        by_artifact[coordinates(aar)] = (aar, package, resdir)
    deps = {a: pom_deps(e[0]) & set(by_artifact) for a, e in by_artifact.items()}
    done, result = set(), []

    def visit(a, stack=()):
        if a in done or a in stack:
            return
        for d in sorted(deps[a]):
            visit(d, stack + (a,))
        done.add(a)
        result.append(by_artifact[a])
    for a in sorted(by_artifact):
        visit(a)
    return list(reversed(result))


def app_r_packages():
    packages = set()
    for dirpath, _, files in os.walk(SRC):
        for name in files:
            if name.endswith((".java", ".kt")):
                text = open(os.path.join(dirpath, name), encoding="utf-8", errors="replace").read()
                packages.update(re.findall(r"^import\s+([\w.]+)\.R\b\s*;?\s*$", text, flags=re.M))
    return packages


def main():
    stage()
    known = framework_attrs()
    entries = []
    for aar in aars("main"):
        package, resdir = unpack(aar, CLASSES, True)
        if resdir:
            rewrite_res(resdir, known)
        entries.append((aar, package, resdir))
    main_names = {os.path.basename(a) for a in aars("main")}
    for aar in aars("test"):
        if os.path.basename(aar) not in main_names:
            unpack(aar, TEST_CLASSES, False)
    packages = {p for _, p, _ in entries if p} | app_r_packages()
    manifest_package = ET.parse(MANIFEST).getroot().get("package")
    packages.discard(manifest_package)
    packages.discard("android")
    for package in packages | {manifest_package}:
        os.makedirs(os.path.join(STAGED, *package.split(".")), exist_ok=True)
    apk = os.path.join(BUILD, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "--max-res-version", "30",
           "-M", MANIFEST, "-I", FRAMEWORK, "-S", APP_RES]
    for _, _, resdir in order(entries):
        if resdir:
            cmd += ["-S", resdir]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["--extra-packages", ":".join(sorted(packages)), "-J", STAGED, "-F", apk]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr[-20000:])
        sys.exit("aapt failed")
    config = os.path.join(TEST_CLASSES, "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, apk, manifest_package))


if __name__ == "__main__":
    main()
