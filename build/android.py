#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin at generate-sources).

- unpacks the AARs that maven-dependency-plugin copied to target/aars: the app's classes.jar (and libs/*.jar) into
  target/classes, the test-only ones (Robolectric's androidx.test) into target/test-classes;
- copies each library's res/ with the rewrites Debian's aapt v1 needs;
- builds the bundled databases from src/main/data/<name>.sql into the assets (assets/databases/<name>);
- runs aapt: gaurav.lookup.R and the R classes of the libraries into target/generated-sources/r, and the resource
  package target/resources.ap_ that Robolectric loads (see target/test-config).
"""
import glob, os, re, shutil, sqlite3, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
MAIN = os.path.join(BASE, 'src', 'main')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# R classes committed in src/main/java, which aapt must not write again.
COMMITTED_R = {'androidx.cardview', 'com.fennovex.anki.api'}


def unpack_classes(aar, dest, package=None):
    """Extracts the classes; tells whether they use the R class of the given package."""
    uses_r = False
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with z.open(name) as jar, zipfile.ZipFile(jar) as j:
                    for entry in j.namelist():
                        if not entry.startswith('META-INF/') or entry.startswith('META-INF/services/'):
                            j.extract(entry, dest)
                        if package and entry.endswith('.class') and not uses_r:
                            uses_r = (package.replace('.', '/') + '/R$').encode() in j.read(entry)
    return uses_r


def rewrite_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">(\d+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    for name, value in macros.items():
        text = text.replace('@macro/' + name, value)
    return text


def copy_res(src, dest):
    macros = {}
    for values in glob.glob(os.path.join(src, 'values*', '*.xml')):
        with open(values, encoding='utf-8') as f:
            macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()))
    for folder in os.listdir(src):
        version = re.search(r'-v(\d+)(-|$)', folder)
        if version and int(version.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(path, out)
                continue
            with open(path, encoding='utf-8') as f:
                text = f.read()
            text = rewrite_values(text, macros)
            if folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            with open(out, 'w', encoding='utf-8') as f:
                f.write(text)


def unpack_libraries():
    packages, res_dirs = [], []
    main_aars = sorted(glob.glob(os.path.join(TARGET, 'aars', 'main', '*.aar')))
    main_names = {os.path.basename(a) for a in main_aars}
    for aar in main_aars:
        stem = os.path.basename(aar)[:-4]
        work = os.path.join(TARGET, 'aar', stem)
        marker = os.path.join(work, 'uses-r')
        if not os.path.isdir(work):
            with zipfile.ZipFile(aar) as z:
                z.extractall(work)
        with open(os.path.join(work, 'AndroidManifest.xml'), encoding='utf-8') as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if not os.path.exists(marker):
            if os.path.isdir(os.path.join(work, 'res')):
                copy_res(os.path.join(work, 'res'), os.path.join(work, 'res-aapt'))
            with open(marker, 'w') as f:
                f.write(str(unpack_classes(aar, os.path.join(TARGET, 'classes'), package)))
        with open(marker) as f:
            uses_r = f.read() == 'True'
        if uses_r and package not in COMMITTED_R and package not in packages:
            packages.append(package)
        if os.path.isdir(os.path.join(work, 'res-aapt')):
            res_dirs.append(os.path.join(work, 'res-aapt'))
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', 'all', '*.aar'))):
        marker = os.path.join(TARGET, 'aar', 'test-' + os.path.basename(aar))
        if os.path.basename(aar) not in main_names and not os.path.exists(marker):
            unpack_classes(aar, os.path.join(TARGET, 'test-classes'))
            open(marker, 'w').close()
    return packages, res_dirs


def build_assets():
    assets = os.path.join(TARGET, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    if os.path.isdir(os.path.join(MAIN, 'assets')):
        shutil.copytree(os.path.join(MAIN, 'assets'), assets)
    os.makedirs(os.path.join(assets, 'databases'), exist_ok=True)
    for script in sorted(glob.glob(os.path.join(MAIN, 'data', '*.sql'))):
        db = sqlite3.connect(os.path.join(assets, 'databases', os.path.basename(script)[:-4]))
        with open(script, encoding='utf-8') as f:
            db.executescript(f.read())
        db.close()
    return assets


def main():
    packages, res_dirs = unpack_libraries()
    assets = build_assets()
    r_dir = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    manifest = os.path.join(MAIN, 'AndroidManifest.xml')
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-I', FRAMEWORK,
           '-S', os.path.join(MAIN, 'res')]
    for res in res_dirs:
        cmd += ['-S', res]
    cmd += ['-A', assets, '-J', r_dir, '-F', apk, '--extra-packages', ':'.join(packages)]
    subprocess.run(cmd, check=True)
    config = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=gaurav.lookup\n'
                % (manifest, apk))


if __name__ == '__main__':
    sys.exit(main())
