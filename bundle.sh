#!/bin/sh
# Builds target/app.ap_ from src/main/res, R.java's ids and the npm packages' fonts and icons.
set -e
rm -rf target/res target/package && mkdir -p target && cp -r src/main/res target/res && cd target
mkdir -p res/font test-classes && (cd test-classes && unzip -qo "$1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar" classes.jar && jar xf classes.jar && rm classes.jar)
for p in @expo/vector-icons@15.0.3 @react-navigation/elements@2.9.46; do tar xzf "$(npm pack -q --silent $p)"; done
{ echo '<resources>'
awk '/ class /{t=$5} / = /{n=$4; if (t=="style") gsub("_",".",n); sub(";","",$6); print "<public type=\""t"\" name=\""n"\" id=\""$6"\"/>"}' ../src/main/java/pt/mateus/pokedex/R.java
p=pokedex_web_assets_node_modules_
for f in package/build/vendor/react-native-vector-icons/Fonts/*.ttf; do
  n=$(basename $f .ttf | tr A-Z a-z) && cp $f res/font/$n.ttf
  echo "<item type=\"raw\" name=\"${p}expo_vectoricons_build_vendor_reactnativevectoricons_fonts_$n\">@font/$n</item>"
done
echo '</resources>'; } > res/values/public.xml
for n in back-icon back-icon-mask clear-icon close-icon search-icon; do
  cp package/lib/module/assets/$n.png res/drawable/${p}reactnavigation_elements_lib_module_assets_$(echo $n | tr -d -).png
done
aapt package -f -M ../src/main/AndroidManifest.xml -S res -I /usr/share/android-framework-res/framework-res.apk -F app.ap_
