#!/usr/bin/env bash
# Prepares the backend stand-in: the hosts file that maps the app's host to this machine, the
# self-signed PKCS12 store (the server's key, and the app's trust store), and the server's classes.
set -e
base=$1; out=$2
mkdir -p "$out/classes"
echo "127.0.0.1 api.supplier.example" > "$out/hosts"
[ -f "$out/server.p12" ] || keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.supplier.example" -ext "SAN=dns:api.supplier.example,ip:127.0.0.1" \
  -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit >/dev/null 2>&1
srcs=$(find "$base/stubs/server" -name '*.java')
[ -z "$srcs" ] || javac -nowarn -encoding UTF-8 -d "$out/classes" \
  -cp "$(find ~/.m2/repository/com/google/code/gson/gson/2.10.1 -name '*.jar' | head -1)" $srcs
