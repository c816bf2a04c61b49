#!/usr/bin/env bash
# Test settings for the backend stand-in (stubs/server/stubserver): a hosts file that maps every
# backend name of the app to this machine, and a self-signed certificate for all those names in a key
# store that the stand-in serves HTTPS with and the app's JVM trusts.
set -euo pipefail
dir=$1
addr=${2:-127.0.0.1}
names="api.example backend.example partner-app.example partner-shop.example store-api.example
store-service.example www.app-server.example www.app.example www.backend.example
www.community-partner.example www.example-store.example www.partner-api.example
www.partner-app.example www.partner-backend.example www.partner-shop.example www.shop.example
www.store-api.example www.store-service.example"
mkdir -p "$dir"
{ echo "127.0.0.1 localhost"; for n in $names; do echo "$addr $n"; done; } > "$dir/hosts"
if [ ! -f "$dir/stub.jks" ]; then
  san=$(for n in $names localhost; do printf 'dns:%s,' "$n"; done)
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stub backend" \
    -ext "SAN=${san%,}" -keystore "$dir/stub.jks" -storetype JKS -storepass stubpass -keypass stubpass \
    -noprompt > /dev/null 2>&1
fi
