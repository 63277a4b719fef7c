/*
 * Android build steps for a plain Maven build (no Android SDK, no Gradle), run by
 * gmavenplus-plugin in the generate-sources phase (bindings: project, session, log).
 *
 *  1. Resolve the Android libraries (dependencies of <type>aar</type>) and their whole
 *     transitive graph from POMs, the way Gradle would: highest version wins, the POMs'
 *     <dependencyManagement> entries act as constraints, strict ranges like [1.8.0] are read
 *     as that version, and a dependency's declared type (jar/aar) is only a hint.
 *     Kotlin-multiplatform "root" modules (stub aar / metadata jar) add no files, only edges.
 *     Versions in this project's <dependencyManagement> are forced, whatever the type.
 *  2. Unpack each AAR under target/android/aars and put its classes.jar (+ libs/*.jar) on the
 *     compile or test class path, by adding artifacts to the resolved project artifacts.
 *  3. Merge the library manifests into the app manifest (a small subset of AGP's merger:
 *     application components, meta-data and permissions; ${applicationId}; tools:node="remove").
 *  4. Make each library's res/ linkable by Debian's aapt (v1) against Android 10's
 *     framework-res.apk: rewrite aapt2-only syntax (<macro>, <id>, % in <dimen>, forward @id),
 *     drop uses of framework attributes API 29 lacks (e.g. android:lStar), give stand-in values
 *     to references to framework resources API 29 lacks (e.g. @android:color/system_*).
 *  5. Run aapt: R.java for the app package and every library package (non-final ids), and a
 *     resource apk for Robolectric; put back R.styleable entries of the dropped framework
 *     attributes with their real ids (library code reads e.g. ColorStateListItem_android_lStar);
 *     list R fields that library code may need but that were not generated.
 *  6. Write com/android/tools/test_config.properties into target/test-classes for Robolectric.
 */
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact as AetherArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorException
import org.eclipse.aether.resolution.ArtifactDescriptorPolicy
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import java.util.zip.ZipFile

final long t0 = System.currentTimeMillis()
final String ANDROID_NS = 'http://schemas.android.com/apk/res/android'
final String TOOLS_NS = 'http://schemas.android.com/tools'
final int UNPACK_FORMAT = 7          // bump when the unpack/sanitize logic changes

def props = project.properties
def prop = { String k, String dflt = null ->
    def v = session.userProperties.getProperty(k) ?: props.getProperty(k) ?: dflt
    if (v == null) throw new IllegalStateException("property ${k} is not set")
    v
}
File buildDir = new File(project.build.directory)
File work = new File(buildDir, 'android')
File aarDir = new File(work, 'aars')
work.mkdirs()

String key(String g, String a) { "${g}:${a}".toString() }

/** "[1.8.0]", "[1.8.0,1.8.0]", "[1.0,2.0)" -> a single version (lower bound, else upper). */
String plainVersion(String v) {
    if (v == null) return null
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        def parts = v.substring(1, v.length() - 1).split(',', -1)*.trim()
        if (parts.size() == 1) return parts[0]
        return parts[0] ?: parts[1]
    }
    v
}

def newest = { Collection<String> vs -> vs.findAll { it }.max { new ComparableVersion(it) } }

// ---------------------------------------------------------------------------------------------
// 1. resolve the Android library graph
// ---------------------------------------------------------------------------------------------
RepositorySystem system = session.container.lookup(RepositorySystem)
def rs = new DefaultRepositorySystemSession(session.repositorySession)
rs.setArtifactDescriptorPolicy({ s, r -> ArtifactDescriptorPolicy.STRICT } as ArtifactDescriptorPolicy)
def repos = project.remoteProjectRepositories

def roots = project.dependencies.findAll { it.type == 'aar' }.collect {
    [g: it.groupId, a: it.artifactId, v: it.version, test: it.scope == 'test']
}
// modules never to take into the Android graph (property android.excludedModules: g:a,g:a)
Set<String> excludedModules = (prop('android.excludedModules', '')).split(/[,\s]+/).findAll { it } as Set
Map<String, String> pins = [:]
project.dependencyManagement?.dependencies?.each { pins[key(it.groupId, it.artifactId)] = it.version }
// what Maven itself resolved (the jar world: kotlin, kotlinx, robolectric, junit, ...)
Map<String, Object> mavenArtifacts = [:]
project.artifacts.each { mavenArtifacts[key(it.groupId, it.artifactId)] = it }

def descriptors = [:]
def problems = new LinkedHashSet<String>()
def describe = { String g, String a, String v ->
    def k = "${g}:${a}:${v}".toString()
    if (!descriptors.containsKey(k)) {
        try {
            descriptors[k] = system.readArtifactDescriptor(rs,
                    new ArtifactDescriptorRequest(new AetherArtifact(g, a, 'pom', v), repos, 'android'))
        } catch (ArtifactDescriptorException e) {
            descriptors[k] = e      // reported below only if this version is the one selected
        }
    }
    descriptors[k] instanceof Exception ? null : descriptors[k]
}

def choose = { String k, Collection<String> requested ->
    if (pins[k]) return pins[k]
    def all = new LinkedHashSet<String>(requested)
    def m = mavenArtifacts[k]
    if (m != null) all << m.baseVersion      // e.g. androidx.test:monitor as Robolectric wants it
    newest(all)
}

Map<String, String> selected = [:]
Map<String, Boolean> reach = [:]          // key -> reachable from a compile-scope root
Map<String, String> requestedBy = [:]
int rounds = 0
while (true) {
    rounds++
    Map<String, Set<String>> req = [:].withDefault { new LinkedHashSet<String>() }
    Map<String, Set<String>> cons = [:].withDefault { new LinkedHashSet<String>() }
    Map<String, Boolean> seen = new LinkedHashMap<>()
    def queue = new ArrayDeque<List>()
    roots.sort { it.test ? 1 : 0 }.each {
        req[key(it.g, it.a)] << it.v
        queue << [it.g, it.a, !it.test]
    }
    while (!queue.isEmpty()) {
        def (String g, String a, boolean compile) = queue.poll()
        String k = key(g, a)
        if (seen.containsKey(k) && (seen[k] || !compile)) continue
        seen[k] = compile || (seen[k] ?: false)
        String v = selected[k] ?: choose(k, req[k])
        def d = describe(g, a, v)
        if (d == null) continue
        d.dependencies.each { dep ->
            if (dep.isOptional() || !(dep.scope in ['compile', 'runtime', ''])) return
            def da = dep.artifact
            String dk = key(da.groupId, da.artifactId)
            if (dk in excludedModules) return
            req[dk] << plainVersion(da.version)
            requestedBy.putIfAbsent(dk, "${k}:${v}".toString())
            queue << [da.groupId, da.artifactId, compile]
        }
        d.managedDependencies.each { m ->
            String mv = plainVersion(m.artifact.version)
            cons[key(m.artifact.groupId, m.artifact.artifactId)] << mv
            // a constraint on a Kotlin-multiplatform root also aligns its platform variants, which
            // other POMs (e.g. compose ui-android -> lifecycle-runtime-compose-android) name directly
            ['-android', '-jvm'].each { cons[key(m.artifact.groupId, m.artifact.artifactId + it)] << mv }
        }
    }
    Map<String, String> next = [:]
    seen.keySet().each { k -> next[k] = choose(k, req[k] + cons[k]) }
    if (next == selected) {
        reach = seen
        selected.each { k, v ->
            def d = descriptors["${k}:${v}".toString()]
            if (d instanceof Exception) problems << "cannot read the POM of ${k}:${v} (wanted by ${requestedBy[k]}): ${d.message}"
        }
        break
    }
    selected = next
    if (rounds > 30) throw new IllegalStateException('android dependency resolution does not converge')
}
if (problems) {
    problems.each { log.error(it) }
    throw new IllegalStateException("${problems.size()} Android dependencies could not be resolved (see above)")
}

def resolveFile = { String g, String a, String v, String ext ->
    try {
        system.resolveArtifact(rs, new ArtifactRequest(new AetherArtifact(g, a, ext, v), repos, 'android')).artifact.file
    } catch (ArtifactResolutionException e) { null }
}
def zipHas = { File f, Closure<Boolean> test ->
    new ZipFile(f).withCloseable { z -> z.entries().toList().any { test(it.name) } }
}

// ---------------------------------------------------------------------------------------------
// framework symbols (public resources of framework-res.apk), for sanitizing library resources
// ---------------------------------------------------------------------------------------------
File aapt = new File(prop('android.aapt'))
String aaptCmd = aapt.isAbsolute() ? aapt.path : prop('android.aapt')
File frameworkRes = new File(prop('android.frameworkRes'))
if (!frameworkRes.isFile()) throw new IllegalStateException("${frameworkRes} not found: apt-get install android-framework-res")
File fwSymbolsFile = new File(work, 'framework-public.txt')
if (!fwSymbolsFile.isFile() || fwSymbolsFile.lastModified() < frameworkRes.lastModified()) {
    def p = [aaptCmd, 'dump', 'resources', frameworkRes.path].execute()
    def syms = new TreeSet<String>()
    p.inputStream.eachLine { line ->
        def m = line =~ /^\s+spec resource 0x[0-9a-f]+ android:([a-z0-9_-]+\/[A-Za-z0-9_.]+): flags=0x([0-9a-f]+)/
        if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L)) syms << m.group(1)
    }
    if (p.waitFor() != 0 || syms.isEmpty()) throw new IllegalStateException("'${aaptCmd} dump resources ${frameworkRes}' failed")
    fwSymbolsFile.text = syms.join('\n')
}
Set<String> fw = fwSymbolsFile.readLines() as Set

// ---------------------------------------------------------------------------------------------
// 2. fetch, unpack, sanitize
// ---------------------------------------------------------------------------------------------
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def writeXml = { doc, File f ->
    def t = TransformerFactory.newInstance().newTransformer()
    t.setOutputProperty(OutputKeys.ENCODING, 'utf-8')
    f.withOutputStream { t.transform(new DOMSource(doc), new StreamResult(it)) }
}
def refPattern = ~/^[@?]\+?android:(?:([a-z-]+)\/)?([A-Za-z0-9_.]+)$/
/** "type/name" of the framework resource a value names, if framework-res (API 29) lacks it */
def unknownFwRef = { String text ->
    def m = refPattern.matcher(text.trim())
    if (!m.matches()) return null
    String type = m.group(1) ?: 'attr'
    if (text.trim().startsWith('@') && m.group(1) == null) return null
    String sym = "${type}/${m.group(2)}".toString()
    fw.contains(sym) ? null : sym
}
/** a stand-in value for a framework resource that API 29 lacks (null: none, drop the user) */
def PLACEHOLDER = [color: '#ff808080', dimen: '0dp', string: '', integer: '0', bool: 'false',
                   drawable: '#00000000', fraction: '0%']
def placeholderFor = { String sym -> sym.startsWith('attr/') ? null : PLACEHOLDER[sym.split('/')[0]] }
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == 1 } }

/**
 * Make one library's res/ linkable by aapt (v1) against API 29's framework-res.apk.
 * Returns [log lines, removed styleable attrs "Styleable<TAB>attrName"].
 *  - <macro> (aapt2) expanded and removed; <id name> (aapt2 shorthand) -> <item type="id">
 *  - @id/x in non-values XML -> @+id/x (aapt2 allows forward references, aapt v1 not)
 *  - format= on <attr name="android:x"> inside declare-styleable removed (v1: "already defined")
 *  - android:x attributes / <item name="android:x"> that API 29 lacks: removed
 *  - <attr name="android:x"/> in a declare-styleable that API 29 lacks: removed, and the
 *    R.styleable index is put back after aapt with the real id (see fixStyleables)
 *  - values naming framework resources API 29 lacks: @android:color/.. etc. get a stand-in
 *    value (so the library's own resource keeps existing), ?android:attr/.. users are removed
 */
def sanitizeRes = { File res ->
    def dropped = []
    def styleables = []
    Map<String, String> macros = [:]
    res.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values') && f.text.contains('<macro')) {
            def doc = dbf.newDocumentBuilder().parse(f)
            elements(doc.documentElement).findAll { it.tagName == 'macro' }.each { macros[it.getAttribute('name')] = it.textContent.trim() }
        }
    }
    def expand = { String s ->
        int guard = 0
        while (s.contains('@macro/') && guard++ < 10) s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? java.util.regex.Matcher.quoteReplacement(macros[n]) : all }
        s
    }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml') || f.parentFile.name.startsWith('raw')) return
        String text = f.getText('UTF-8')
        if (!(text.contains('android:') || text.contains('@macro/') || text.contains('<macro') || text.contains('<id ') ||
                text.contains('"@id/') || text.contains('%</dimen>'))) return
        def doc
        try { doc = dbf.newDocumentBuilder().parse(f) } catch (Exception e) { return }
        boolean changed = false
        boolean values = f.parentFile.name.startsWith('values')
        String where = "${f.parentFile.name}/${f.name}"
        def walk
        walk = { el ->
            def attrs = el.attributes
            for (int i = attrs.length - 1; i >= 0; i--) {
                def at = attrs.item(i)
                String val = at.value
                if (val.contains('@macro/')) { val = expand(val); at.value = val; changed = true }
                if (!values && val.startsWith('@id/')) { val = '@+id/' + val.substring(4); at.value = val; changed = true }
                if (at.namespaceURI == ANDROID_NS && !fw.contains("attr/${at.localName}".toString())) {
                    dropped << "${where}: removed ${at.name}=\"${val}\""; el.removeAttributeNode(at); changed = true; continue
                }
                if (at.name == 'parent' && val.startsWith('android:')) val = '@android:style/' + val.substring(8)
                String sym = unknownFwRef(val)
                if (sym != null) {
                    String ph = placeholderFor(sym)
                    if (at.name == 'parent') { at.value = ''; dropped << "${where}: parent ${val} -> none" }
                    else if (ph != null) { at.value = ph; dropped << "${where}: ${at.name}=\"${val}\" -> \"${ph}\"" }
                    else { dropped << "${where}: removed ${at.name}=\"${val}\""; el.removeAttributeNode(at) }
                    changed = true
                }
            }
            for (def c : elements(el)) {
                if (values) {
                    String n = c.getAttribute('name')
                    if (c.tagName == 'macro') { el.removeChild(c); changed = true; continue }
                    if (c.tagName == 'id' && el == doc.documentElement) {
                        def item = doc.createElement('item')
                        item.setAttribute('type', 'id'); item.setAttribute('name', n)
                        el.replaceChild(item, c); changed = true; continue
                    }
                    if (c.tagName in ['overlayable', 'staging-public-group', 'staging-public-group-final']) { el.removeChild(c); changed = true; continue }
                    if (c.tagName == 'attr' && n.startsWith('android:') && el.tagName == 'declare-styleable' && c.hasAttribute('format')) {
                        c.removeAttribute('format'); changed = true
                    }
                    if (n.startsWith('android:') && !fw.contains("attr/${n.substring(8)}".toString())) {
                        if (c.tagName == 'attr' && el.tagName == 'declare-styleable') styleables << "${el.getAttribute('name')}\t${n.substring(8)}"
                        dropped << "${where}: removed <${c.tagName} name=\"${n}\">"
                        el.removeChild(c); changed = true; continue
                    }
                    if (c.tagName == 'dimen' && c.textContent.trim().endsWith('%')) {
                        // aapt2 takes a fraction in <dimen>, aapt (v1) only as <item type="dimen" format="fraction">
                        def item = doc.createElement('item')
                        item.setAttribute('type', 'dimen'); item.setAttribute('format', 'fraction'); item.setAttribute('name', n)
                        item.textContent = c.textContent.trim()
                        el.replaceChild(item, c); changed = true; continue
                    }
                    if (elements(c).isEmpty()) {
                        String own = c.textContent
                        if (own.contains('@macro/')) { own = expand(own); c.textContent = own; changed = true }
                        String sym = unknownFwRef(own)
                        if (sym != null) {
                            String ph = placeholderFor(sym)
                            if (ph != null) { c.textContent = ph; dropped << "${where}: <${c.tagName} name=\"${n}\">${own.trim()} -> ${ph}" }
                            else { el.removeChild(c); dropped << "${where}: removed <${c.tagName} name=\"${n}\">${own.trim()}" }
                            changed = true; continue
                        }
                    }
                }
                walk(c)
            }
        }
        walk(doc.documentElement)
        if (changed) writeXml(doc, f)
    }
    [dropped, styleables]
}

/** unpack an AAR once (re-done when the file or UNPACK_FORMAT changes) and sanitize its res/ */
def unpack = { String g, String a, String v, File file ->
    File dir = new File(aarDir, "${g}/${a}-${v}")
    File stamp = new File(dir, '.unpacked')
    String sig = "${UNPACK_FORMAT} ${file.length()} ${file.lastModified()}".toString()
    if (!stamp.isFile() || stamp.text != sig) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(file).withCloseable { z ->
            z.entries().each { e ->
                File out = new File(dir, e.name)
                if (!out.canonicalPath.startsWith(dir.canonicalPath)) return
                if (e.isDirectory()) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                z.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
            }
        }
        File res = new File(dir, 'res')
        if (res.isDirectory()) {
            def (dropped, styleables) = sanitizeRes(res)
            new File(dir, 'sanitized.txt').text = dropped.join('\n')
            new File(dir, 'styleable-removed.txt').text = styleables.join('\n')
            if (dropped) log.info("[android] ${g}:${a}:${v}: ${dropped.size()} changes for framework-res.apk (API 29), see ${new File(dir, 'sanitized.txt')}")
        }
        stamp.text = sig
    }
    dir
}
def classpathOf = { File dir ->
    def jars = []
    if (new File(dir, 'classes.jar').isFile()) jars << new File(dir, 'classes.jar')
    File libs = new File(dir, 'libs')
    if (libs.isDirectory()) libs.listFiles().findAll { it.name.endsWith('.jar') }.sort().each { jars << it }
    jars
}

def nodes = []          // [g, a, v, scope, files:[classpath jars], aar: unpacked dir or null]
selected.each { String k, String v ->
    def (String g, String a) = k.split(':')
    String scope = reach[k] ? 'compile' : 'test'
    def m = mavenArtifacts[k]
    if (m != null && m.type != 'aar' && m.baseVersion == v) {
        // Maven already has this very jar: keep it, but widen its scope if we need it to compile
        if (scope == 'compile' && m.scope in ['test', 'runtime']) m.scope = 'compile'
        return
    }
    File pom = resolveFile(g, a, v, 'pom')
    String packaging = ((pom?.text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/).with { it.find() ? it.group(1) : 'jar' })
    if (packaging == 'pom') return
    def exts = packaging == 'aar' ? ['aar', 'jar'] : ['jar', 'aar']
    File file = null
    String ext = null
    for (e in exts) { file = resolveFile(g, a, v, e); if (file) { ext = e; break } }
    if (file == null) { problems << "no aar or jar for ${k}:${v} (packaging ${packaging}, wanted by ${requestedBy[k]})"; return }
    if (ext == 'jar') {
        if (zipHas(file) { it.endsWith('.class') }) nodes << [g: g, a: a, v: v, scope: scope, files: [file], aar: null]
        return   // a jar without classes: Kotlin-multiplatform metadata, nothing to add
    }
    File dir = unpack(g, a, v, file)
    def jars = classpathOf(dir)
    File mf = new File(dir, 'AndroidManifest.xml')
    boolean hasContent = jars || new File(dir, 'res').isDirectory() || new File(dir, 'assets').isDirectory() ||
            (mf.isFile() && mf.text =~ /<(activity|service|receiver|provider|meta-data|uses-permission)\b/)
    if (hasContent) nodes << [g: g, a: a, v: v, scope: scope, files: jars, aar: dir]
}
if (problems) {
    problems.each { log.error(it) }
    throw new IllegalStateException("${problems.size()} Android dependencies could not be resolved (see above)")
}

// put classes on the class path: drop Maven's own objects for these modules, add ours
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
def nodeKeys = nodes.collect { key(it.g, it.a) } as Set
project.artifacts.removeIf { art ->
    String k = key(art.groupId, art.artifactId)
    nodeKeys.contains(k) || (art.type == 'aar' && selected.containsKey(k))
}
nodes.each { n ->
    n.files.eachWithIndex { File f, int i ->
        def art = new org.apache.maven.artifact.DefaultArtifact(n.g, n.a, n.v, n.scope, 'jar', i == 0 ? null : "lib${i}", handler)
        art.file = f
        art.resolved = true
        project.artifacts << art
    }
}
// AARs that Maven resolved itself (e.g. androidx.test:monitor under Robolectric): same treatment
project.artifacts.findAll { it.type == 'aar' }.each { art ->
    File dir = unpack(art.groupId, art.artifactId, art.baseVersion, art.file)
    def jars = classpathOf(dir)
    nodes << [g: art.groupId, a: art.artifactId, v: art.baseVersion, scope: art.scope, files: jars, aar: dir]
    project.artifacts.remove(art)
    jars.eachWithIndex { File f, int i ->
        def copy = new org.apache.maven.artifact.DefaultArtifact(art.groupId, art.artifactId, art.baseVersion, art.scope, 'jar', i == 0 ? null : "lib${i}", handler)
        copy.file = f
        copy.resolved = true
        project.artifacts << copy
    }
}

// Maven recomputes project.getArtifacts() for every mojo from the resolved set (filtered by that
// mojo's resolution scope), so the changes must go into the resolved set itself. This mojo resolves
// the test scope, so getArtifacts() here is the whole resolved set.
project.setResolvedArtifacts(new LinkedHashSet(project.artifacts))

def aars = nodes.findAll { it.aar != null }
File listing = new File(work, 'libraries.txt')
listing.text = nodes.collect { "${it.scope}\t${it.g}:${it.a}:${it.v}\t${it.aar ? 'aar' : 'jar'}" }.join('\n') + '\n'
log.info("[android] ${roots.size()} declared Android libraries -> ${nodes.size()} modules (${aars.size()} AARs) in ${rounds} rounds; list: ${listing}")

// ---------------------------------------------------------------------------------------------
// 3. manifest merge (subset)
// ---------------------------------------------------------------------------------------------
File appManifestFile = new File(prop('android.manifest'))
def appDoc = dbf.newDocumentBuilder().parse(appManifestFile)
def manifest = appDoc.documentElement
String appPackage = manifest.getAttribute('package') ?: prop('android.package')
def application = elements(manifest).find { it.tagName == 'application' }
if (application == null) { application = appDoc.createElement('application'); manifest.appendChild(application) }
def COMPONENTS = ['activity', 'activity-alias', 'service', 'receiver', 'provider', 'application']
/** android:name, with component class names made absolute against the declaring package */
def androidName = { el, String pkg ->
    String n = el.getAttributeNS(ANDROID_NS, 'name')
    if (!(el.tagName in COMPONENTS) || !n) return n
    (n.startsWith('.') ? pkg + n : (n.contains('.') ? n : "${pkg}.${n}")).toString()
}
def removed = [] as Set
elements(application).findAll { it.getAttributeNS(TOOLS_NS, 'node') == 'remove' }.each {
    removed << "${it.tagName}|${androidName(it, appPackage)}".toString(); application.removeChild(it)
}
def index = { parent, String pkg -> elements(parent).collectEntries { ["${it.tagName}|${androidName(it, pkg)}".toString(), it] } }
def appComponents = index(application, appPackage)
def topLevel = index(manifest, appPackage)
aars.each { n ->
    File mf = new File(n.aar, 'AndroidManifest.xml')
    if (!mf.isFile()) return
    String text = mf.getText('UTF-8').replace('${applicationId}', appPackage)
    def doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes('UTF-8')))
    String libPkg = doc.documentElement.getAttribute('package')
    n.pkg = libPkg
    elements(doc.documentElement).each { el ->
        if (el.tagName in ['uses-permission', 'uses-permission-sdk-23', 'permission', 'uses-feature']) {
            String k = "${el.tagName}|${androidName(el, libPkg)}".toString()
            if (!topLevel.containsKey(k)) {
                def copy = appDoc.importNode(el, true); manifest.insertBefore(copy, application); topLevel[k] = copy
            }
        } else if (el.tagName == 'application') {
            elements(el).each { c ->
                String k = "${c.tagName}|${androidName(c, libPkg)}".toString()
                if (removed.contains(k)) return
                def existing = appComponents[k]
                if (existing == null) {
                    def copy = appDoc.importNode(c, true)
                    if (c.tagName in COMPONENTS && c.hasAttributeNS(ANDROID_NS, 'name')) copy.setAttributeNS(ANDROID_NS, 'android:name', androidName(c, libPkg))
                    application.appendChild(copy); appComponents[k] = copy
                } else {
                    // e.g. androidx.startup.InitializationProvider: union of its <meta-data>
                    def have = index(existing, libPkg)
                    elements(c).each { cc ->
                        String kk = "${cc.tagName}|${androidName(cc, libPkg)}".toString()
                        if (!have.containsKey(kk)) existing.appendChild(appDoc.importNode(cc, true))
                    }
                }
            }
        }
    }
}
// drop tools:* attributes; drop android:* attributes unknown to API 29 (aapt would reject them)
def cleanManifest
cleanManifest = { el ->
    def attrs = el.attributes
    for (int i = attrs.length - 1; i >= 0; i--) {
        def at = attrs.item(i)
        if (at.namespaceURI == TOOLS_NS || (at.name == 'xmlns:tools')) el.removeAttributeNode(at)
        else if (at.namespaceURI == ANDROID_NS && !fw.contains("attr/${at.localName}".toString())) el.removeAttributeNode(at)
    }
    elements(el).each { if (it.tagName == 'queries') el.removeChild(it) else cleanManifest(it) }
}
cleanManifest(manifest)
File mergedManifest = new File(work, 'AndroidManifest.xml')
writeXml(appDoc, mergedManifest)

// ---------------------------------------------------------------------------------------------
// 4./5. aapt: R.java (app + library packages) and the resource apk
// ---------------------------------------------------------------------------------------------
File genDir = new File(buildDir, 'generated-sources/android-r')
File resApk = new File(work, 'resources.ap_')
genDir.deleteDir(); genDir.mkdirs()
def resDirs = []
File appRes = new File(prop('android.res'))
// aapt (v1) knows no res/navigation: the app's res goes in as a staged copy with the nav graphs as
// xml resources, and R.navigation names them (added to the app's R below)
List<String> navNames = []
if (new File(appRes, 'navigation').isDirectory()) {
    File staged = new File(work, 'app-res')
    staged.deleteDir()
    appRes.eachFileRecurse { f ->
        if (!f.isFile()) return
        String rel = appRes.toPath().relativize(f.toPath()).toString()
        boolean nav = f.parentFile.name == 'navigation'
        if (nav) { navNames << (f.name - '.xml'); rel = 'xml/' + f.name }
        File out = new File(staged, rel)
        // a graph's <include app:graph="@navigation/x"> names the staged xml resource
        out.parentFile.mkdirs(); out.bytes = nav ? f.getText('UTF-8').replace('@navigation/', '@xml/').getBytes('UTF-8') : f.bytes
    }
    appRes = staged
}
if (appRes.isDirectory()) resDirs << appRes
aars.each { if (new File(it.aar, 'res').isDirectory()) resDirs << new File(it.aar, 'res') }
// assets: aapt takes one -A folder, so merge app and library assets (app wins)
File assets = new File(work, 'assets')
assets.deleteDir()
([new File(prop('android.assets'))] + aars.collect { new File(it.aar, 'assets') }).findAll { it.isDirectory() }.each { src ->
    src.eachFileRecurse { f ->
        if (f.isFile()) {
            File out = new File(assets, src.toPath().relativize(f.toPath()).toString())
            if (!out.exists()) { out.parentFile.mkdirs(); out.bytes = f.bytes }
        }
    }
}
def libPackages = aars.findAll { n ->
    File rtxt = new File(n.aar, 'R.txt')
    n.pkg && n.pkg != appPackage && rtxt.isFile() && rtxt.length() > 0
}.collect { it.pkg }.unique()
// aapt (v1) refuses a top-level enum/flag <attr> that a second library defines again, even when
// both are the same (media3-ui and exoplayer-ui): the first library's definition stays
Set<String> enumAttrs = new HashSet<>()
resDirs.each { File rd ->
    rd.listFiles().findAll { it.isDirectory() && it.name.startsWith('values') }.each { vd ->
        vd.listFiles().findAll { it.name.endsWith('.xml') && it.text.contains('<attr') }.each { f ->
            def doc = dbf.newDocumentBuilder().parse(f)
            boolean changed = false
            elements(doc.documentElement).findAll { it.tagName == 'attr' && !elements(it).isEmpty() }.each { at ->
                if (!enumAttrs.add(at.getAttribute('name'))) { doc.documentElement.removeChild(at); changed = true }
            }
            if (changed) writeXml(doc, f)
        }
    }
}
def cmd = [aaptCmd, 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', mergedManifest.path, '-I', frameworkRes.path, '-J', genDir.path, '-F', resApk.path]
resDirs.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
new File(work, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'
def proc = cmd.execute()
def out = new StringBuffer(), err = new StringBuffer()
proc.waitForProcessOutput(out, err)
new File(work, 'aapt-output.txt').text = out.toString() + err.toString()
if (proc.exitValue() != 0) {
    log.error(err.toString().readLines().findAll { it.contains('rror') }.take(40).join('\n'))
    throw new IllegalStateException("aapt failed (exit ${proc.exitValue()}); full output in ${new File(work, 'aapt-output.txt')}, command in ${new File(work, 'aapt-command.txt')}")
}

// Put back the R.styleable entries of framework attributes API 29 lacks (e.g.
// ColorStateListItem_android_lStar, read by androidx.core on SDK >= 31): insert the attribute's real
// id (from android-all's android.R$attr) into the styleable array, keep it sorted, re-number the
// index fields. Also drop aapt's javadoc, which is most of R.java's size.
Map<String, List<String>> missingStyleable = [:].withDefault { [] }
aars.each { n ->
    File f = new File(n.aar, 'styleable-removed.txt')
    if (f.isFile()) f.readLines().findAll { it }.each { line -> def (st, at) = line.split('\t'); if (!(at in missingStyleable[st])) missingStyleable[st] << at }
}
File androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
Map<String, Integer> realAttrIds = [:]
if (missingStyleable && androidAll != null) {
    new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null).withCloseable { cl ->
        def rattr = cl.loadClass('android.R$attr')
        missingStyleable.values().flatten().unique().each { String at ->
            try { realAttrIds[at] = rattr.getField(at).getInt(null) } catch (NoSuchFieldException ignored) { }
        }
    }
}
def fixR = { File rFile ->
    def outLines = []
    boolean inComment = false
    String current = null
    Map<Integer, Integer> remap = null
    List<String> pending = null
    def lines = rFile.readLines('UTF-8')
    for (int i = 0; i < lines.size(); i++) {
        String line = lines[i]
        String t = line.trim()
        if (inComment) { if (t.endsWith('*/')) inComment = false; continue }
        if (t.startsWith('/*')) { if (!t.endsWith('*/')) inComment = true; continue }
        def arr = t =~ /^public static final int\[\] (\w+) = \{$/
        if (arr.matches()) {
            current = arr.group(1); remap = null
            def body = []
            while (!lines[++i].trim().startsWith('};')) body << lines[i]
            List<Integer> ids = body.join(' ').split(',')*.trim().findAll { it }.collect { Integer.decode(it) }
            def extra = missingStyleable[current].findAll { realAttrIds[it] != null && !(realAttrIds[it] in ids) }
            if (extra) {
                List<Integer> newIds = (ids + extra.collect { realAttrIds[it] }).sort()
                remap = [:]
                ids.eachWithIndex { id, idx -> remap[idx] = newIds.indexOf(id) }
                outLines << "        public static final int[] ${current} = {"
                outLines << '            ' + newIds.collect { String.format('0x%08x', it) }.join(', ')
                outLines << '        };'
                extra.each { outLines << "        public static int ${current}_android_${it} = ${newIds.indexOf(realAttrIds[it])};".toString() }
            } else {
                outLines << line; outLines.addAll(body); outLines << lines[i]
            }
            continue
        }
        def idx = t =~ /^public static (final )?int (\w+) = (\d+);$/
        if (remap != null && idx.matches() && idx.group(2).startsWith(current + '_')) {
            outLines << "        public static ${idx.group(1) ?: ''}int ${idx.group(2)} = ${remap[idx.group(3) as int]};".toString()
            continue
        }
        if (t.startsWith('public static final class ')) { current = null; remap = null }
        outLines << line
    }
    rFile.setText(outLines.join('\n') + '\n', 'UTF-8')
}
// aapt writes the very same R for every package: fix the app's, copy it to the others
File appR = new File(genDir, appPackage.replace('.', '/') + '/R.java')
fixR(appR)
if (navNames) appR.setText(appR.getText('UTF-8').replaceFirst(/\}\s*$/, '    public static final class navigation {\n' +
        navNames.collect { "        public static int ${it} = xml.${it};\n" }.join('') + '    }\n}\n'), 'UTF-8')
String fixedR = appR.getText('UTF-8')
libPackages.each { String pkg ->
    File dir = new File(genDir, pkg.replace('.', '/'))
    new File(dir, 'R.java').setText(fixedR.replaceFirst(/(?m)^package [\w.]+;/, "package ${pkg};"), 'UTF-8')
    new File(dir, 'Manifest.java').delete()      // AGP makes Manifest for the app only
}

// check: every field a library's code may read (its R.txt) exists in the generated R
Set<String> have = [] as Set
String cls = null
appR.eachLine { l ->
    def c = l =~ /public static final class (\w+) \{/
    if (c.find()) cls = c.group(1)
    def f = l =~ /public static (?:final )?int(?:\[\])? (\w+)\s*=/
    if (f.find() && cls) have << "${cls} ${f.group(1)}".toString()
}
def missingFields = []
aars.each { n ->
    File rtxt = new File(n.aar, 'R.txt')
    if (!rtxt.isFile()) return
    rtxt.eachLine { l ->
        def parts = l.split(' ')
        if (parts.length >= 3 && !have.contains("${parts[1]} ${parts[2]}".toString())) missingFields << "${n.g}:${n.a} R.${parts[1]}.${parts[2]}"
    }
}
new File(work, 'missing-r-fields.txt').text = missingFields.join('\n') + '\n'
if (missingFields) log.warn("[android] ${missingFields.size()} R fields that library code may use are not generated (NoSuchFieldError if used): ${new File(work, 'missing-r-fields.txt')}")

project.addCompileSourceRoot(genDir.path)
log.info("[android] aapt: ${resDirs.size()} res folders, R for ${libPackages.size() + 1} packages -> ${resApk}")

// ---------------------------------------------------------------------------------------------
// 6. Robolectric's build-system config (read from the test class path)
// ---------------------------------------------------------------------------------------------
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = mergedManifest.absolutePath
p['android_resource_apk'] = resApk.absolutePath
p['android_custom_package'] = appPackage
// for experiments only: -Dandroid.testConfigOmit=android_resource_apk,... leaves keys out
prop('android.testConfigOmit', '').split(',').each { p.remove(it.trim()) }
cfg.withWriter { p.store(it, 'written by build/android.groovy') }
log.info("[android] done in ${System.currentTimeMillis() - t0} ms")
