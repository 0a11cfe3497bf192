/*
 * Jetifies each .aar directly in the input folder into .jetified under the output folder, then
 * unpacks each result into a folder named after it minus the extension. The processor gets every
 * mapping in one call, and the second loop then opens its outputs as zip file systems.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.*;
import java.util.*;

/** Jetifies every AAR in args[0], as Gradle would, and unzips each into args[1]/<name>/. */
public class AarPrep {
    public static void main(String[] args) throws Exception {
        Path out = Paths.get(args[1]), jetified = out.resolve(".jetified");
        Files.createDirectories(jetified);
        Set<FileMapping> maps = new LinkedHashSet<>();
        for (File aar : new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"))) {
            maps.add(new FileMapping(aar, jetified.resolve(aar.getName()).toFile()));
        }
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
                .transform2(maps, true, false);
        for (FileMapping m : maps) {
            Path dest = out.resolve(m.getTo().getName().replaceFirst("\\.aar$", ""));
            try (FileSystem zip = FileSystems.newFileSystem(m.getTo().toPath())) {
                Path root = zip.getPath("/");
                // Files.walk yields each directory before its contents, so folders exist before
                // files land in them.
                for (Path entry : (Iterable<Path>) Files.walk(root)::iterator) {
                    // toString is needed since a zip Path cannot be resolved against a
                    // default-filesystem Path.
                    Path target = dest.resolve(root.relativize(entry).toString());
                    if (Files.isDirectory(entry)) {
                        Files.createDirectories(target);
                    } else {
                        Files.copy(entry, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
