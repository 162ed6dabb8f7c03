#!/usr/bin/env bash
# Builds the app's native library libconverter.so for this machine (Arm or x86) with gcc and the
# JDK's JNI headers. usage: native.sh <output dir> <converter base URL> <converter key>
set -euo pipefail
out=$1; url=$2; key=$3
top=$(cd "$(dirname "$0")/.." && pwd)
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -DCONVERTER_URL="\"$(printf %s "$url" | base64 -w0)\"" \
    -DCONVERTER_KEY="\"$(printf %s "$key" | base64 -w0)\"" \
    -o "$out/libconverter.so" "$top/src/main/c/converter.c"
