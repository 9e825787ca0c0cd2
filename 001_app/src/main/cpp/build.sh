#!/bin/sh
# Builds libjso.so (OpenAlBridge's native methods, on OpenAL), libjsw.so and libmw.so.
# Usage: build.sh <output folder> <java home with include/jni.h>
set -e
out="$1"
java_home="$2"
src="$(dirname "$0")"
mkdir -p "$out"
flags="-shared -fPIC -O2 -Wall -I$java_home/include -I$java_home/include/linux"
${CC:-gcc} $flags -o "$out/libjso.so" "$src/jso.c" -lopenal -pthread
${CC:-gcc} $flags -o "$out/libjsw.so" "$src/jsw.c"
${CC:-gcc} $flags -o "$out/libmw.so" "$src/mw.c"
