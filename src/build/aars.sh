#!/usr/bin/env bash
# Unpacks the support-library AARs, puts their classes on the class paths and runs Debian's aapt:
# R for the app and for every library package, and resources.ap_ (assets stored) for Robolectric.
# Usage: aars.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/../.." && pwd)

unpack() { # folder of AARs, class output folder
	for aar in "$1"/*.aar; do
		[ -e "$aar" ] || continue
		dir=${aar%.aar}
		rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -e "$jar" ] && unzip -q -o "$jar" -d "$2"
		done
	done
	rm -rf "$2/META-INF/MANIFEST.MF"
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

res=() packages=()
for dir in "$target"/aar/main/*/; do
	[ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay \
	-M "$base/src/main/AndroidManifest.xml" -I "$framework" \
	-S "$base/src/main/res" "${res[@]}" \
	-A "$base/src/main/assets" -J "$target/generated-sources/aapt" \
	--extra-packages "$extra" \
	-0 "" -F "$target/resources.ap_"
