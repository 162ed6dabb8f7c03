#!/usr/bin/env python3
"""Android's part of the Maven build: unpacks the AARs that Maven copied, puts their classes on
the class paths, has Debian's aapt compile src/main/res with the AARs' res into R and a resource
APK, writes each library's R from its R.txt, and tells Robolectric where the resources are.

usage: android.py <work dir> <classes dir> <test classes dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.evvelix.aipsdepsviewerconverter'

work, classes, test_classes = (os.path.abspath(a) for a in sys.argv[1:4])
top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
manifest = os.path.join(top, 'src/main/AndroidManifest.xml')
gen, libs = os.path.join(work, 'gen'), os.path.join(work, 'lib')
for d in (gen, libs):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)


def fix_res(res):
    """Rewrites what Debian's aapt (v1) can't read in newer AAR resources."""
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = orig = f.read()
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', text)
        if os.path.basename(os.path.dirname(path)).startswith('layout'):
            text = text.replace('"@id/', '"@+id/')
        if text != orig:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(text)


def unpack(aar_dir, into, skip=()):
    """Unpacks each AAR of aar_dir; its classes go into `into`. Returns (name, folder) pairs."""
    out = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
        name = os.path.basename(aar)[:-4]
        if name in skip:
            continue
        dest = os.path.join(libs, name)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar'))
        for jar in filter(os.path.exists, jars):
            with zipfile.ZipFile(jar) as z:
                z.extractall(into, [n for n in z.namelist()
                                  if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        out.append((name, dest))
    return out


main = unpack(os.path.join(work, 'aar'), classes)
unpack(os.path.join(work, 'aar-test'), test_classes, skip={n for n, _ in main})

res_dirs = ['-S', os.path.join(top, 'src/main/res')]
for _, dest in main:
    res = os.path.join(dest, 'res')
    if os.path.isdir(res) and os.listdir(res):
        fix_res(res)
        res_dirs += ['-S', res]
apk = os.path.join(work, 'resources.ap_')
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, *res_dirs,
                '-I', FRAMEWORK, '-J', gen, '-F', apk, '--output-text-symbols', work], check=True)

# The app's symbols with their values; each library gets an R of its own names with those values.
values = {}
with open(os.path.join(work, 'R.txt')) as f:
    for line in f:
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        values[(typ, name)] = value
for _, dest in main:
    rtxt, lib_manifest = os.path.join(dest, 'R.txt'), os.path.join(dest, 'AndroidManifest.xml')
    if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
        continue
    with open(lib_manifest, encoding='utf-8') as f:
        pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
    if pkg == PACKAGE:
        continue
    types = {}
    with open(rtxt) as f:
        for line in f:
            kind, typ, name, value = line.rstrip('\n').split(' ', 3)
            value = values.get((typ, name), '{ }' if kind == 'int[]' else '0')
            types.setdefault(typ, []).append(f'    public static {kind} {name} = {value};')
    folder = os.path.join(gen, *pkg.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write(f'package {pkg};\n\npublic final class R {{\n')
        for typ, fields in types.items():
            f.write(f'  public static final class {typ} {{\n' + '\n'.join(fields) + '\n  }\n')
        f.write('}\n')

# Robolectric's binary resource mode reads this from the test class path.
config = os.path.join(test_classes, 'com/android/tools/test_config.properties')
os.makedirs(os.path.dirname(config), exist_ok=True)
assets = os.path.join(work, 'assets')
os.makedirs(assets, exist_ok=True)
with open(config, 'w') as f:
    f.write(f'android_merged_manifest={manifest}\nandroid_merged_assets={assets}\n'
            f'android_resource_apk={apk}\nandroid_custom_package={PACKAGE}\n')
