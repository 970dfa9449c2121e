// Run by gmavenplus in phase initialize: puts each AAR's classes.jar on the class paths, then makes
// R for the app and every library package, and the resource package, with Debian's aapt.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def aars = new File(target, 'aars')
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.extension = 'jar'
handler.language = 'java'

def unzip = { File zip, File dir ->
    def zf = new ZipFile(zip)
    zf.entries().each { e ->
        def out = new File(dir, e.name)
        if (e.directory) { out.mkdirs(); return }
        out.parentFile.mkdirs()
        out.withOutputStream { it << zf.getInputStream(e) }
    }
    zf.close()
}

def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aars, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dir)
        def jar = new File(dir, 'classes.jar')
        if (!jar.exists()) jar.bytes = new File(project.basedir, 'build/empty.jar').bytes
        patchResources(new File(dir, 'res'))
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = handler
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) resDirs << res
    def pkg = new groovy.xml.XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    if (pkg && !packages.contains(pkg)) packages << pkg
}

// aapt 10 reads older resource syntax than the AARs use.
def patchResources(File res) {
    if (!res.directory) return
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        def fixed = text
                .replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                .replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        if (fixed != text) f.setText(fixed, 'UTF-8')
    }
}

// Android 10's framework-res lacks the newer framework attributes that the AARs name: a small
// extra "android" package declares them with android-all's public ids (only the ids matter).
def extra = new File(target, 'android-extra.apk')
if (!extra.exists()) {
    def all = project.artifacts.find { it.artifactId == 'android-all' }.file
    def known = ['aapt', 'dump', 'resources', project.properties['framework.res']].execute().text
            .findAll(/ android:attr\/(\w+):/) { it[1] } as Set
    def loader = new URLClassLoader([all.toURI().toURL()] as URL[], (ClassLoader) null)
    def attrs = loader.loadClass('android.R$attr').fields.findAll { !known.contains(it.name) && (it.getInt(null) >>> 16) == 0x0101 }
    def dir = new File(target, 'android-extra/res/values')
    dir.mkdirs()
    dir.parentFile.parentFile.with { new File(it, 'AndroidManifest.xml').text = '<manifest package="android"/>' }
    new File(dir, 'public.xml').text = '<resources>\n' + attrs.collect {
        "<attr name=\"${it.name}\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>" +
                "<public type=\"attr\" name=\"${it.name}\" id=\"0x${Integer.toHexString(it.getInt(null))}\"/>"
    }.join('\n') + '\n</resources>\n'
    def p = ['aapt', 'package', '-f', '-x', '-M', new File(dir.parentFile.parentFile, 'AndroidManifest.xml').path,
             '-S', dir.parentFile.path, '-F', extra.path].execute()
    p.waitForProcessOutput(System.out, System.err)
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['framework.res'], '-I', extra.path, '-J', rDir.path, '-F', apk.path,
           '--extra-packages', packages.join(':'), '-S', new File(project.basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
project.addCompileSourceRoot(rDir.path)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\n" +
        "android_custom_package=com.syrafen.coldchainpad\n"
