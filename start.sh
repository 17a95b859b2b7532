#!/usr/bin/env bash
# Starts the backend stand-in and the app under Robolectric with the console driver.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test >&2
args=$(mvn -q -B -Dstyle.color=never help:evaluate -Dexpression=app.jvm.args -DforceStdout | sed 's/\x1b\[[0-9;]*m//g')
exec java -Drobolectric.usePreinstrumentedJars=false $args \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" start.Console
