#!/bin/bash
# Packages the manifest and src/main/res into target/resources.ap_ with aapt,
# each resource pinned to the id that R.java gives it.
set -e
cd "$(dirname "$0")"
rm -rf target/res && mkdir -p target && cp -r src/main/res target/res
awk 'BEGIN { print "<resources>" } /class [a-z]+ \{/ { type = $5 }
  /=0x/ { split($4, f, "[=;]"); if (type == "style") gsub("_", ".", f[1])
    print "<public type=\"" type "\" name=\"" f[1] "\" id=\"" f[2] "\"/>" }
  END { print "</resources>" }' src/main/java/com/valvimex/mobile/R.java > target/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S target/res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
