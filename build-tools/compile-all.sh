#!/bin/bash
# Compiles every source file that is meant to be built (excluded-sources.txt above its
# "not compiling yet" marker), ignoring the files listed below the marker, and prints the
# compiler errors counted per folder. Full logs: target/all/kotlinc.log, target/all/javac.log.
# usage: build-tools/compile-all.sh [--java-only|--kotlin-only] [folder-prefix]
set -u
cd "$(dirname "$0")/.."
mkdir -p stubs
mode=${1:-}; [ "${mode#--}" != "$mode" ] && shift || mode=""
prefix=${1:-}
out=target/all; mkdir -p $out
sed '/^# *--- not compiling yet/,$d' excluded-sources.txt > $out/excluded.txt
mvn -q -B generate-sources -Dexcluded.sources=$PWD/$out/excluded.txt >$out/mvn.log 2>&1 || { cat $out/mvn.log; exit 1; }
[ -f $out/cp.txt -a $out/cp.txt -nt pom.xml ] || mvn -q -B dependency:build-classpath -Dmdep.includeScope=provided -Dmdep.outputFile=$PWD/$out/cp.txt >/dev/null
cp="target/classes:$(tr ':' '\n' < $out/cp.txt | grep '\.jar$' | paste -sd:)"
src=target/generated-sources/filtered-main
m2=~/.m2/repository/org/jetbrains
kcp=$m2/annotations/13.0/annotations-13.0.jar:$m2/kotlin/kotlin-compiler-embeddable/2.1.0/kotlin-compiler-embeddable-2.1.0.jar:$m2/kotlin/kotlin-stdlib/2.1.0/kotlin-stdlib-2.1.0.jar:$m2/kotlin/kotlin-script-runtime/2.1.0/kotlin-script-runtime-2.1.0.jar:$m2/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m2/kotlin/kotlin-daemon-embeddable/2.1.0/kotlin-daemon-embeddable-2.1.0.jar:$m2/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$(ls $m2/../../org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.6.4/*.jar 2>/dev/null | head -1)
rm -rf $out/kclasses $out/jclasses; mkdir -p $out/kclasses $out/jclasses
if [ "$mode" != "--java-only" ]; then
  [ -f $m2/kotlin/kotlin-compiler-embeddable/2.1.0/kotlin-compiler-embeddable-2.1.0.jar ] || mvn -q -B dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:2.1.0 >/dev/null
  java -Xmx3g -cp "$kcp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xnullability-annotations=@android.annotation:warn -nowarn -cp "$cp" -d $out/kclasses \
    $src target/generated-sources/r stubs > $out/kotlinc.log 2>&1
fi
if [ "$mode" != "--kotlin-only" ]; then
  find $src target/generated-sources/r stubs -name '*.java' > $out/java-files.txt
  javac -J-Xmx3g -nowarn -Xmaxerrs 100000 -Xmaxwarns 0 -proc:none -encoding UTF-8 --release 17 \
    -cp "$out/kclasses:$cp" -d $out/jclasses @$out/java-files.txt > $out/javac.log 2>&1
fi
count() {  # $1 log, $2 line pattern that starts an error
  grep -E "$2" "$1" 2>/dev/null | sed -E "s#^(e: )?(file://)?$PWD/##; s#^$src/##; s#^[^:]*filtered-main/##" \
    | awk -F: '{print $1}' | grep "^$prefix" | sed -E 's#/[^/]+$##' | sort | uniq -c | sort -rn
}
echo "== kotlinc errors by folder"; count $out/kotlinc.log '\.kt:[0-9]+:[0-9]+: error:'
echo "== javac errors by folder"; count $out/javac.log '^[^ ].*\.java:[0-9]+: error:'
echo "kotlinc: $(grep -cE '\.kt:[0-9]+:[0-9]+: error:' $out/kotlinc.log 2>/dev/null) errors; javac: $(grep -cE '\.java:[0-9]+: error:' $out/javac.log 2>/dev/null) errors"
