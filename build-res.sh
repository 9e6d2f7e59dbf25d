#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the class
# paths, runs Debian's aapt to make R and the resource apk, and points Robolectric at them.
set -euo pipefail
framework=$1
cd "$(dirname "$0")"
top=$PWD
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar; do
    n=$(basename "$a" .aar)
    unzip -qo "$a" -d $t/aar/$n
    dest=$t/classes
    case $n in androidx.test*) dest=$t/test-classes ;; esac
    [ -f $t/aar/$n/classes.jar ] && { unzip -qo $t/aar/$n/classes.jar -x 'META-INF/*' -d $dest || [ $? = 11 ]; }
    if [ -d $t/aar/$n/res ]; then
        res+=(-S $t/aar/$n/res)
        pkgs+=("$(grep -o 'package="[^"]*"' $t/aar/$n/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --min-sdk-version 19 --target-sdk-version 34 \
    -M src/main/AndroidManifest.xml -I "$framework" -S src/main/res "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=com.dornevik.flowerstreet
PROPS
