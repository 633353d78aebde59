#!/usr/bin/env bash
# ./run.sh test  builds the backend stand-in, starts it on a fresh state, builds the app and runs the tests.
# ./run.sh app   starts the stand-in (state kept in ~/.QuaveRel/standin-state.json) and the app.
set -euo pipefail
cd "$(dirname "$0")"
mode=${1:-app}
jar=stubs/firebase/target/firebase-standin.jar
mvn -B -q -f stubs/firebase/pom.xml package -DskipTests
work=$(mktemp -d)
if [ "$mode" = test ]; then
  state=$work/state.json
else
  mkdir -p ~/.QuaveRel; state=~/.QuaveRel/standin-state.json
  [ -f "$state" ] || [ ! -f stubs/firebase/seed.json ] || cp stubs/firebase/seed.json "$state"
fi
mkdir -p "$work/newsletters" && cp stubs/firebase/newsletters/* "$work/newsletters/" 2>/dev/null || true
java -jar "$jar" firebase.properties "$state" "$work/newsletters" > "$work/standin.log" 2>&1 &
standin=$!
trap 'kill $standin 2>/dev/null; wait $standin 2>/dev/null || true' EXIT
port=$(grep '^firestorePort=' firebase.properties | cut -d= -f2)
for _ in $(seq 60); do (echo > /dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.5; done
if [ "$mode" = test ]; then
  mvn -B test
else
  mvn -B -q compile
  if [ -z "${DISPLAY:-}" ]; then x="xvfb-run -a -s '-screen 0 1280x1024x24'"; else x=""; fi
  eval $x mvn -B -q exec:java
fi
