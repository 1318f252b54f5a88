#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes on the class path and links the app's
# resources with those of every library using Debian's aapt, which writes R.java for the app and for each library
# package, and target/resources.ap_ with the test_config.properties that Robolectric reads.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/test-libs $T/test-classes/com/android/tools
unzip -qqo -p $T/test-libs/monitor.aar classes.jar > $T/test-libs/monitor.jar
res=() packages=()
for f in $T/libs/*.aar $T/libs/*.apklib; do
  d=$T/unpacked/$(basename $f); [[ -d $d ]] || { mkdir -p $d; unzip -qo $f -d $d; }
  for j in $d/classes.jar $d/libs/*.jar; do [[ -f $j ]] && unzip -qqo $j -d $T/classes; done
  [[ -d $d/src ]] && cp -r $d/src/. $T/generated-sources/r/
  if [[ -d $d/res ]]; then
    res+=(-S $d/res)
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.selletec.mycar
PROPS
