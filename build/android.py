#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for, run by the pom (maven-antrun-plugin):
unpacks the AARs that maven-dependency-plugin copied to target/aar (and target/aar-test), puts their
classes on the class paths, compiles the resources of the app and the AARs with Debian's aapt into R
classes and a resource APK, and writes Robolectric's test_config.properties.
Usage: android.py <project dir> <framework-res.apk>"""
import glob
import os
import re
import subprocess
import sys
import zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
main_src = os.path.join(base, 'src', 'main')
manifest = os.path.join(main_src, 'AndroidManifest.xml')
gen = os.path.join(target, 'generated-sources', 'r')
unpacked = os.path.join(target, 'unpacked')
apk = os.path.join(target, 'resources.ap_')
app_package = 'com.almedex.openbarapp'

main_aars = sorted(glob.glob(os.path.join(target, 'aar', '*.aar')))
main_names = {os.path.basename(p) for p in main_aars}
test_aars = sorted(p for p in glob.glob(os.path.join(target, 'aar-test', '*.aar'))
                   if os.path.basename(p) not in main_names)


def newest(*paths):
    stamp = 0
    for path in paths:
        for root, _, files in os.walk(path):
            for f in files:
                stamp = max(stamp, os.path.getmtime(os.path.join(root, f)))
        if os.path.isfile(path):
            stamp = max(stamp, os.path.getmtime(path))
    return stamp


def unpack(aar, classes_dir):
    """Unzips one AAR into its own folder and its jars into classes_dir, once."""
    folder = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if os.path.isdir(folder):
        return folder
    with zipfile.ZipFile(aar) as z:
        z.extractall(folder)
    for jar in [os.path.join(folder, 'classes.jar')] + glob.glob(os.path.join(folder, 'libs', '*.jar')):
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/MANIFEST')])
    fix_res(os.path.join(folder, 'res'))
    return folder


def fix_res(res):
    """Rewrites what aapt 1 can't read: <id name=".."/> and format= on android: attrs."""
    for xml in glob.glob(os.path.join(res, 'values*', '*.xml')):
        with open(xml, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', fixed)
        fixed = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', fixed)
        if fixed != text:
            with open(xml, 'w', encoding='utf-8') as f:
                f.write(fixed)


def read_symbols(path):
    """R.txt rows: (type, kind, name) -> value."""
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(package, names, final):
    """Writes package.R holding the names of one library's R.txt with the app's final values."""
    by_type = {}
    for kind, name in sorted(names):
        if (kind, name) in final:
            java_type, value = final[(kind, name)]
            by_type.setdefault(kind, []).append((java_type, name, value))
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    lines = ['package %s;' % package, '', 'public final class R {']
    for kind, rows in sorted(by_type.items()):
        lines.append('  public static final class %s {' % kind)
        for java_type, name, value in rows:
            if java_type == 'int[]':
                value = value if value != '{  }' else '{}'
            lines.append('    public static %s %s = %s;' % (java_type, name, value))
        lines.append('  }')
    lines.append('}')
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('\n'.join(lines) + '\n')


def main():
    os.makedirs(gen, exist_ok=True)
    classes = os.path.join(target, 'classes')
    test_classes = os.path.join(target, 'test-classes')
    folders = [unpack(a, classes) for a in main_aars]
    for a in test_aars:
        unpack(a, test_classes)

    app_res = os.path.join(main_src, 'res')
    assets = os.path.join(main_src, 'assets')
    if os.path.isfile(apk) and newest(app_res, assets, manifest, __file__) < os.path.getmtime(apk):
        write_test_config(test_classes)
        return

    # aapt 1 cannot resolve an @id/ before its @+id/: declare every id of the AARs up front.
    ids = set()
    for folder in folders:
        for xml in glob.glob(os.path.join(folder, 'res', '*', '*.xml')):
            with open(xml, encoding='utf-8') as f:
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', f.read()))
    id_res = os.path.join(target, 'ids-res')
    os.makedirs(os.path.join(id_res, 'values'), exist_ok=True)
    with open(os.path.join(id_res, 'values', 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)))

    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', framework,
               '-S', app_res, '-S', id_res]
    for folder in folders:
        if os.path.isdir(os.path.join(folder, 'res')):
            command += ['-S', os.path.join(folder, 'res')]
    if os.path.isdir(assets):
        command += ['-A', assets]
    for folder in folders:
        if os.path.isdir(os.path.join(folder, 'assets')):
            command += ['-A', os.path.join(folder, 'assets')]
    command += ['-J', gen, '-F', apk, '--output-text-symbols', target]
    subprocess.run(command, check=True)

    final = read_symbols(os.path.join(target, 'R.txt'))
    packages = {}
    for folder in folders:
        r_txt = os.path.join(folder, 'R.txt')
        if not os.path.isfile(r_txt) or os.path.getsize(r_txt) == 0:
            continue
        with open(os.path.join(folder, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package != app_package:
            packages.setdefault(package, set()).update(read_symbols(r_txt).keys())
    for package, names in packages.items():
        write_r(package, names, final)
    write_test_config(test_classes)


def write_test_config(test_classes):
    folder = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, app_package))


main()
