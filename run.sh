#!/bin/bash
# Starts the Eclipse workbench with the UI scripting plug-in and the script engine stand-in, from the
# bundles that the build gathers in runtime/target/eclipse/plugins; on a machine without a display,
# run it under xvfb-run -a. The engine runs the script, if one is given, once the workbench is up.
# usage: ./run.sh [script.js]   (env: TEST_BUNDLE=<jar> also installs and starts that bundle; JAVA)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
PLUGINS=$HERE/runtime/target/eclipse/plugins
RUN=${RUN_DIR:-$HERE/runtime/target/run}
rm -rf "$RUN"; mkdir -p "$RUN/configuration" "$RUN/ws"
FW=$(ls "$PLUGINS"/org.eclipse.osgi-[0-9]*.jar)
LAUNCHER=$(ls "$PLUGINS"/org.eclipse.equinox.launcher-[0-9]*.jar)
bundles=()
for j in "$PLUGINS"/*.jar ${TEST_BUNDLE:-}; do
  [ "$j" = "$FW" ] || [ "$j" = "$LAUNCHER" ] && continue
  bsn=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
  [ -z "$bsn" ] && { echo "skip non-bundle $j" >&2; continue; }
  case "$bsn" in
    org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) s="@2:start";;
    org.eclipse.core.runtime|ti.oscript) s="@start";;
    *) s="";;
  esac
  [ "$j" = "${TEST_BUNDLE:-}" ] && s="@start"
  bundles+=("reference\\:file\\:$j$s")
done
{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.eclipse.ui.ide.workbench"
  echo "osgi.instance.area=$RUN/ws"
} > "$RUN/configuration/config.ini"
# skip org.eclipse.urischeme's xdg-mime calls (IOException logged when xdg-utils is absent)
echo "org.eclipse.urischeme/skipAutoRegistration=true" > "$RUN/plugin_customization.ini"
script=()
[ $# -gt 0 ] && script=("-Doscript.script=$(cd "$(dirname "$1")" && pwd)/$(basename "$1")")
# the launcher exits with the application's code, or with the one a bundle sets while it stops
exec ${JAVA:-java} -Xmx1g -Dosgi.framework="file:$FW" -Declipse.pluginCustomization="$RUN/plugin_customization.ini" \
  "${script[@]}" -jar "$LAUNCHER" -install "$RUN" \
  -configuration "$RUN/configuration" -data "$RUN/ws" \
  -consoleLog -nosplash -debug "$HERE/com.ti.ccstudio.scripting.ui/.options"
