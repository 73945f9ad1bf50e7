#!/bin/bash
# test-run aapt like the lead's aar.sh, output in target/res-gen/out

T=target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf target/res-gen/out target/res-gen/ids; mkdir -p target/res-gen/out target/res-gen/ids/res/values
res=(); pkgs=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1); [ -n "$p" ] && pkgs+=("$p")
done
{ echo '<resources>'; { grep -rhoE '@\+?id/\w+' src/main/res $T/aar/*/res 2>/dev/null || true; } | sed 's/.*\///' | sort -u |
  sed 's/.*/<item type="id" name="&"\/>/'; echo '</resources>'; } > target/res-gen/ids/res/values/ids.xml
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="com.qtr.hardeesburger.fastfood"><application android:theme="@style/AppTheme" android:label="@string/app_name" android:icon="@mipmap/ic_launcher"/></manifest>' > target/res-gen/AndroidManifest.xml
RPKGS=com.pelrolia.sdk:com.app.ridertrackinglibrary:t.tc.mtm.app.core.dialogs:t.tc.mtm.slky.cegcp.dialogs:com.clevertap.android.pushsdk
aapt package -f -m --auto-add-overlay -M target/res-gen/AndroidManifest.xml -I $FW -I $T/fwx/fwx.apk \
  -S src/main/res "${res[@]}" -S target/res-gen/ids/res --extra-packages "$RPKGS:$(IFS=:; echo "${pkgs[*]}")" \
  -J target/res-gen/out -F target/res-gen/out/res.ap_ > target/res-gen/aapt.log 2>&1
rc=$?; grep -v 'ResourceType W\|libpng warning\|Package not found' target/res-gen/aapt.log | head -60; echo rc=$rc
exit $rc
