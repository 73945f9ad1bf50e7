#!/bin/bash
# mvn generate-sources: bash build/aar.sh <android-all jar> <pending list|none>
# Unpacks the AARs' classes into target/classes, makes R with Debian's aapt, and lays the
# sources that compile (src/main/java + stubs/, less build/pending.txt) out in target/src.
set -euo pipefail
T=target; FW=/usr/share/android-framework-res/framework-res.apk; ALL=$1; PENDING=${2:-none}
RPKGS=com.pelrolia.sdk:com.app.ridertrackinglibrary:t.tc.mtm.app.core.dialogs:t.tc.mtm.slky.cegcp.dialogs:com.clevertap.android.pushsdk
mkdir -p $T/classes $T/test-classes/com/android/tools
# copy-dependencies leaves older versions behind after a version change: keep the newest of each
ls $T/aars/*.aar | sed -E 's/-[0-9][^/]*\.aar$//' | sort | uniq -d | while read -r b; do
  ls "$b"-[0-9]*.aar | sort -V | head -n -1 | xargs rm -f; rm -f $T/aar/.done; done
if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aars -newer $T/aar/.done -name '*.aar' | head -1)" ]; then
  rm -rf $T/aar $T/classes; mkdir -p $T/aar $T/classes
  for a in $T/aars/*.aar; do  # classes -> target/classes
    d=$T/aar/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  done
  # aapt2-only syntax -> aapt v1
  find $T/aar -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -0777 -i -pe '
    BEGIN { for $f (glob("target/aar/*/res/values/values.xml")) { open F, $f; local $/; $_ = <F>;
      $m{$1} = $2 while /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
    s/<macro name="[^"]+">[^<]*<\/macro>//g; s/\@macro\/(\w+)/$m{$1}/g;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
    s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)/$1$2/g;
    s/(<attr\b[^>]*\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;'
  touch $T/aar/.done
fi
pkgs=(); res=()
for d in $T/aar/*/; do
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
# framework res newer than API 29 -> extra "android" package (-x: id 0x01), real ids from android.R
if [ ! -f $T/fwx/fwx.apk ]; then
  rm -rf $T/fwx; mkdir -p $T/fwx/res/values
  aapt dump resources $FW 2>/dev/null | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\(\w*\):.*/\1 \2/p' | sort -u > $T/fwx/old
  { echo '<resources>'
    for t in attr color dimen string; do
      case $t in attr) v='<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>';;
        color) v='<color name="%s">#0000</color>';; dimen) v='<dimen name="%s">0dp</dimen>';; string) v='<string name="%s"/>';; esac
      javap -cp "$ALL" -constants "android.R\$$t" | sed -n 's/.* int \(\w*\) = \([0-9]*\);/\1 \2/p' | sort -k1,1 |
        join -v1 - <(sed -n "s/^$t //p" $T/fwx/old) | while read -r n id; do
          printf "$v<public type=\"$t\" name=\"%s\" id=\"0x%08x\"/>\n" "$n" "$n" "$id"; done
    done; echo '</resources>'; } > $T/fwx/res/values/values.xml
  echo '<manifest package="android"/>' > $T/fwx/AndroidManifest.xml
  aapt package -x -f -M $T/fwx/AndroidManifest.xml -S $T/fwx/res -F $T/fwx/fwx.apk
fi
# declare every @id (aapt v1 wants @+id before @id)
rm -rf $T/ids $T/generated-sources/r; mkdir -p $T/ids/res/values $T/generated-sources/r
{ echo '<resources>'; { grep -rhoE '@\+?id/\w+' src/main/res $T/aar/*/res 2>/dev/null || true; } | sed 's/.*\///' | sort -u |
  sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > $T/ids/res/values/ids.xml
S=(); [ -d src/main/res ] && S=(-S src/main/res); [ -d src/main/assets ] && S+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -I $T/fwx/fwx.apk \
  "${S[@]}" "${res[@]}" -S $T/ids/res --extra-packages "$RPKGS:$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_ > $T/aapt.log 2>&1 || { grep -v 'ResourceType W' $T/aapt.log; exit 1; }
# BR, as the data-binding compiler makes it: the bindings use only _all
mkdir -p $T/generated-sources/r/com/pelrolia/sdk
printf 'package com.pelrolia.sdk;\n\npublic class BR {\n    public static final int _all = 0;\n}\n' > $T/generated-sources/r/com/pelrolia/sdk/BR.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.qtr.hardeesburger.fastfood
P
# the sources that compile: all, less the pending list
rm -rf $T/src; mkdir -p $T/src
cp -al src/main/java/. $T/src/
[ -d stubs ] && cp -al stubs/. $T/src/
if [ "$PENDING" != none ] && [ -f "$PENDING" ]; then
  sed -e 's#^src/main/java/##' -e 's#^stubs/##' "$PENDING" | (cd $T/src && xargs -r rm -f)
fi
