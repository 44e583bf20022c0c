/*
 * Expands each .aar archive found directly in the folder named by the first argument into a
 * sibling folder with the same base name, for example libs/foo.aar into libs/foo/. Each archive is
 * read as a zip stream, and every entry is written under that folder, with parent folders created
 * as needed and files already there overwritten.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.*;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks every DIR/NAME.aar into DIR/NAME/ (Maven's unpack goals have no 'aar' archiver). */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path dir = Paths.get(args[0]);
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(dir, "*.aar")) {
            for (Path aar : aars) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path out = dir.resolve(name).normalize();
                try (InputStream in = Files.newInputStream(aar); ZipInputStream zip = new ZipInputStream(in)) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        Path target = out.resolve(e.getName()).normalize();
                        // Rejects an entry whose normalized path leaves the output folder, such as
                        // one named ../x, and stops the whole run with an IOException.
                        if (!target.startsWith(out)) throw new IOException("bad entry " + e.getName());
                        if (e.isDirectory()) { Files.createDirectories(target); continue; }
                        Files.createDirectories(target.getParent());
                        Files.copy(zip, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}

