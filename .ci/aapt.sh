#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpacks each AAR of the class path $1 into its own folder and its classes
# into target/classes, then runs aapt once for R.java and the resource apk that Robolectric loads.
set -eu
t=$PWD/target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
n=0
IFS=: read -ra aars <<< "$1"
for a in "${aars[@]}"; do
  n=$((n + 1))
  d=$t/aar/$n
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$t/classes"; fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.apk" \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.design:android.support.coordinatorlayout:android.support.transition:android.support.v7.cardview:android.support.v7.recyclerview
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" "$t/resources.apk" \
  > "$t/test-classes/com/android/tools/test_config.properties"
