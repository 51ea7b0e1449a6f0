#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs' classes into target/classes and
# packages src/main/res, with the viewpagerindicator AAR's res/, by aapt into
# target/resources.ap_ (the file Robolectric loads). Each resource gets the number that the
# committed R.java gives it, through a generated values file of <public> lines. Also makes
# target/backend.p12, the backend replacement's key and certificate for app.kinderlink.example,
# which the tests trust.
set -euo pipefail
cd "$(dirname "$0")/.."
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/public/values $t/generated-sources/vpi-r
for aar in $t/aars/*.aar; do
  if unzip -p "$aar" classes.jar > $t/aar-classes.jar 2>/dev/null; then
    unzip -qo $t/aar-classes.jar -d $t/classes
  fi
done
vpi=$t/aar-res/vpi
rm -rf $vpi && mkdir -p $vpi
unzip -qo $t/aars/fr.avianey.com.viewpagerindicator.library-*.aar 'res/*' -d $vpi

# what res/ defines: "type name" (dots of style names as R.java writes them, with _)
defined() {
  for d in src/main/res $vpi/res; do
    for f in "$d"/*/*; do
      [ -f "$f" ] || continue
      dir=$(basename "$(dirname "$f")"); type=${dir%%-*}
      if [ "$type" = values ]; then
        grep -ohE '<(string|color|dimen|style|bool|integer|attr|array|string-array|integer-array|plurals|item type="[a-z]+") name="[^":]+"' "$f" \
          | sed -E 's/^<item type="([a-z]+)"/<\1/; s/^<(string|integer)-array/<array/; s/^<([a-z]+) name="([^"]+)"/\1 \2/'
      else
        n=$(basename "$f"); echo "$type ${n%%.*}"
      fi
    done
  done | awk '{ k=$2; gsub(/\./, "_", k); print $1, k, $2 }' | sort -u
}
defined > $t/defined.txt
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  awk '
    FNR == NR { real[$1 " " $2] = $3; next }
    /public static final class styleable/ { type = ""; next }
    /public static final class/ { type = $5; next }
    type != "" && /public static final int / {
      split($5, kv, "="); name = kv[1]; id = kv[2]; sub(/ *;.*/, "", id)
      if (type == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", name
      if (type == "id" || (type " " name) in real)
        printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", type, (type == "id" ? name : real[type " " name]), id
    }' $t/defined.txt src/main/java/com/example/muyangtong/R.java
  echo '</resources>'
} > $t/public/values/public.xml

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml \
  -S $t/public -S src/main/res -S $vpi/res -I "$fw" \
  -F $t/resources.ap_ -J $t/generated-sources/vpi-r --extra-packages com.viewpagerindicator

[ -f $t/backend.p12 ] || keytool -genkeypair -keystore $t/backend.p12 -storetype PKCS12 -storepass backend \
  -alias backend -keyalg RSA -validity 3650 -dname CN=app.kinderlink.example -ext SAN=dns:app.kinderlink.example
