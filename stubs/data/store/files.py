# Builds the store stand-in's served packages files/NNNN.apk from items.json with aapt and the
# framework's resources (Debian packages aapt and android-framework-res): each a minimal package
# with the item's package name, label and version; a theme (classOne 50054) also answers the
# launcher's theme action and holds its previews (images/) as drawables preview_1, preview_2, ...
# Run from this folder: python3 files.py
import json, os, shutil, subprocess, tempfile

THEME = ('<activity android:name=".Theme"><intent-filter>'
         '<action android:name="com.jalvaza.launcher.ACTION_THEME"/>'
         '<category android:name="android.intent.category.DEFAULT"/></intent-filter></activity>')

for item in json.load(open('items.json')):
    if not item['file'].endswith('.apk'):
        continue
    theme = item['classOne'] == 50054
    work = tempfile.mkdtemp()
    os.makedirs(work + '/res/drawable')
    for i, pic in enumerate(item['previews'] if theme else []):
        shutil.copy('images/' + pic, '%s/res/drawable/preview_%d.png' % (work, i + 1))
    with open(work + '/AndroidManifest.xml', 'w') as m:
        m.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"'
                ' android:versionCode="1" android:versionName="%s"><uses-sdk android:minSdkVersion="7"/>'
                '<application android:label="%s" android:hasCode="false">%s</application></manifest>'
                % (item['packageName'], item['packageVersion'], item['resourceName'], THEME if theme else ''))
    out = 'files/' + item['file']
    if os.path.exists(out):
        os.remove(out)
    subprocess.check_call(['aapt', 'package', '-M', work + '/AndroidManifest.xml', '-S', work + '/res',
                           '-I', '/usr/share/android-framework-res/framework-res.apk', '-F', out])
    shutil.rmtree(work)
