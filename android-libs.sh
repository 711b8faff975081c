#!/bin/bash
# Run by the pom with Maven's local repository: fetches the Android libraries that Maven cannot resolve
# as a tree, unpacks their classes into target/android/classes and has aapt make R and the resource APK.
set -e
o=target/android
[ -f $o/res.apk ] && exit 0
rm -rf $o && mkdir -p $o/gen $o/classes
while read g v t names; do
  for n in $names; do
    mvn -q -B dependency:copy -Dartifact=$g:$n:$v:$t -DoutputDirectory=$PWD/$o/lib -Dmaven.repo.local="$1"
  done
done <<LIST
androidx.activity 1.7.0 aar activity
androidx.activity 1.3.0 aar activity-compose
androidx.arch.core 2.2.0 jar core-common
androidx.arch.core 2.2.0 aar core-runtime
androidx.collection 1.4.4 jar collection-jvm
androidx.compose.animation 1.7.6 aar animation-android animation-core-android
androidx.compose.foundation 1.7.6 aar foundation-android foundation-layout-android
androidx.compose.material 1.7.6 aar material-android material-ripple-android
androidx.compose.runtime 1.7.6 aar runtime-android runtime-saveable-android
androidx.compose.ui 1.7.6 aar ui-android ui-geometry-android ui-graphics-android ui-test-android ui-test-junit4-android ui-text-android ui-unit-android ui-util-android
androidx.core 1.13.1 aar core
androidx.core 1.12.0 aar core-ktx
androidx.customview 1.0.0 aar customview-poolingcontainer
androidx.emoji2 1.3.0 aar emoji2
androidx.lifecycle 2.8.3 jar lifecycle-common-jvm
androidx.lifecycle 2.8.3 aar lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
androidx.savedstate 1.2.1 aar savedstate
androidx.test 1.5.0 aar core
androidx.test 1.8.0 aar monitor
androidx.test.espresso 3.5.0 aar espresso-core
androidx.test.espresso 3.7.0 aar espresso-idling-resource
androidx.test.ext 1.1.5 aar junit
androidx.tracing 1.0.0 aar tracing
com.google.accompanist 0.30.1 aar accompanist-flowlayout
org.hamcrest 1.3 jar hamcrest-library
org.jetbrains.kotlinx 1.7.3 jar kotlinx-coroutines-core-jvm kotlinx-coroutines-test-jvm
LIST
cd $o
for f in lib/*.jar; do unzip -qo $f -d classes; done
for f in lib/*.aar; do
  x=${f%.aar}
  unzip -qo $f -d $x
  unzip -qo $x/classes.jar -d classes
  packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
  [ ! -d $x/res ] || res+=" -S $x/res"
done
# Debian's aapt is API 29: it knows neither <id name=...> in values nor android:lStar.
find lib -path '*/res/values*' -name '*.xml' | xargs sed -i -e 's/<id name=/<item type="id" name=/' -e '/android:lStar/d'
args="-I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay --extra-packages ${packages#:} -S ../../src/main/res $res"
aapt package -f -m -J gen -M ../../src/main/AndroidManifest.xml $args
aapt package -f -M ../../src/test/AndroidManifest.xml -F res.apk $args
javac -nowarn -d classes $(find gen -name R.java)
