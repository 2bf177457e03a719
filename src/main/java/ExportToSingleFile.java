/*
 * Concatenates every .java and .json file under a fixed source directory into one UTF-8 text file
 * in the working directory. Each file is preceded by a banner showing its path relative to that
 * directory. Files are visited in sorted path order, so repeated runs produce the same layout. A
 * file whose read or write fails is reported and skipped, and the rest are still exported.
 */
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class ExportToSingleFile {
    public static void main(String[] args) {
        String sourceDirectory = "src/main/java/com/example/examplemod";
        String outputFile = "examplemod_all_code.txt";
        Path sourcePath = Paths.get(sourceDirectory);
        Path outputPath = Paths.get(outputFile);
        // Both paths are relative, so they resolve against the process working directory. A
        // missing source directory ends the run before the output file is created or truncated.
        if (!Files.exists(sourcePath)) {
            System.err.println("找不到源码目录: " + sourcePath.toAbsolutePath());
            return;
        }
        try (BufferedWriter writer = Files.newBufferedWriter(outputPath, StandardCharsets.UTF_8)) {
            try (Stream<Path> paths = Files.walk(sourcePath)) {
                // Files.walk also yields directories, including the root itself, which the
                // regular-file filter drops. Sorting uses Path's natural order so the
                // concatenation order is stable.
                paths
                    .filter(Files::isRegularFile)
                    .filter(p -> p.toString().endsWith(".java") || p.toString().endsWith(".json"))
                    .sorted()
                    .forEach(file -> {
                        // The forEach lambda cannot throw IOException, so failures are caught per
                        // file. A failure after the banner was written leaves that banner in the
                        // output with no content after it.
                        try {
                            Path relativePath = sourcePath.relativize(file);
                            writer.write("\n// ==================================================\n");
                            writer.write("// File: " + relativePath.toString() + "\n");
                            writer.write("// ==================================================\n\n");
                            String content = Files.readString(file, StandardCharsets.UTF_8);
                            writer.write(content);
                            writer.write("\n");
                        } catch (IOException e) {
                            System.err.println("读取文件失败: " + file + " -> " + e.getMessage());
                        }
                    });
            }
            System.out.println("导出成功！文件已保存至: " + outputPath.toAbsolutePath());
        } catch (IOException e) {
            System.err.println("导出失败: " + e.getMessage());
        }
    }
}
