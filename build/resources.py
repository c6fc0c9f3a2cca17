#!/usr/bin/env python3
"""Build step that Maven runs at generate-sources (see pom.xml): puts the AARs on the class path and
links the resources with Debian's aapt.

Usage: resources.py BASEDIR
- target/aars/*.aar (the app's AARs, copied there by maven-dependency-plugin): each classes.jar and
  libs/*.jar is unpacked into target/classes, so javac and the tests see them; each res/ is copied
  with the fixes that aapt1 needs for resources written for aapt2.
- target/test-aars/*.aar that are not app AARs (androidx.test:monitor): classes into target/test-classes.
- aapt links src/main/res with every AAR's res into target/app.ap_ and writes R.java for the app's
  package and for every AAR package into target/generated-sources/r.
- target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.gifmaker.videobanner.animated'


def unpack_classes(aar, out):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if entry.endswith('.class') and not entry.startswith('META-INF/'):
                            j.extract(entry, out)


def fix_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def styleable(m):
        seen, lines = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr\b[^>]*\bname="([^"]+)"', line)
            if a:
                if a.group(1) in seen and line.strip().endswith('/>'):
                    continue
                seen.add(a.group(1))
                if a.group(1).startswith('android:'):
                    line = re.sub(r'\s+format="[^"]*"', '', line)
            lines.append(line)
        return '\n'.join(lines)
    return re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, text, flags=re.S)


def copy_res(aar, out):
    with zipfile.ZipFile(aar) as z:
        manifest = z.read('AndroidManifest.xml').decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            return package, None
        for name in names:
            target = os.path.join(out, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            data = z.read(name)
            if name.endswith('.xml'):
                text = data.decode()
                if name.split('/')[1].startswith('values'):
                    text = fix_values(text)
                else:
                    text = text.replace('"@id/', '"@+id/')
                data = text.encode()
            with open(target, 'wb') as f:
                f.write(data)
    return package, os.path.join(out, 'res')


def main(base):
    target = os.path.join(base, 'target')
    classes, test_classes = os.path.join(target, 'classes'), os.path.join(target, 'test-classes')
    app_aars = sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))
    names = {os.path.basename(a) for a in app_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(target, 'test-aars', '*.aar')))
                 if os.path.basename(a) not in names]
    for aar in app_aars:
        unpack_classes(aar, classes)
    for aar in test_aars:
        unpack_classes(aar, test_classes)

    res_root = os.path.join(target, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    packages, res_dirs = [], []
    for aar in app_aars:
        package, res = copy_res(aar, os.path.join(res_root, os.path.basename(aar)[:-4]))
        packages.append(package)
        if res:
            res_dirs.append(res)

    gen = os.path.join(target, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
    apk = os.path.join(target, 'app.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
           '-S', os.path.join(base, 'src', 'main', 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    assets = os.path.join(base, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    extra = sorted(set(p for p in packages if p != APP_PACKAGE))
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(extra), '-F', apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\n'
                f'android_resource_apk={apk}\n'
                f'android_custom_package={APP_PACKAGE}\n')


if __name__ == '__main__':
    main(os.path.abspath(sys.argv[1]))
