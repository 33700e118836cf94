#!/bin/bash
# Links the app's resources with every unpacked library's res (aapt, Debian's framework-res),
# writes R.java for the app and for each library package, and the resource APK Robolectric reads.
set -e
T=target
# unpack each AAR (and the apklib) into its own folder; classes.jar onto the class path,
# androidx.test:monitor's onto the test class path
mkdir -p $T/classes $T/test-classes
for f in $T/aar-files/*.aar $T/aar-files/*.apklib; do
  n=$(basename "$f"); n=${n%.*}
  if [ "${f##*.}" = apklib ]; then d=$T/apklib; else d=$T/aar/$n; fi
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && (cd "$d" && jar xf "$OLDPWD/$f")
    rm -rf "$d/libs"
    if [ -f "$d/classes.jar" ]; then
      if [ "$n" = androidx.test.monitor ]; then c=$T/test-classes; else c=$T/classes; fi
      (cd $c && jar xf "$OLDPWD/$d/classes.jar")
    fi
  fi
done
RES=(-S src/main/res)
PKGS=()
for d in $T/aar/* $T/apklib; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -F $T/resources.ap_
# the first commit's Manifest.java is the app's own
rm -f $T/generated-sources/r/com/ixvofen/vraiai/Manifest.java
