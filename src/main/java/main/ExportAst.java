/*
 * Walks a source directory and parses each .java file with JavaParser at the Java 21 level. It
 * reduces each file to an API skeleton, dropping imports, the package line, private members,
 * method bodies, initializers, enum constant arguments and listed annotations, and it strips type
 * qualifiers. Each result is printed compactly and appended to one UTF-8 text file under a header
 * holding its relative path. At the end the program reports how many files were written and how
 * many failed.
 */
package main;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.EnumConstantDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.InitializerDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.RecordDeclaration;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.visitor.ModifierVisitor;
import com.github.javaparser.ast.visitor.Visitable;
import com.github.javaparser.printer.DefaultPrettyPrinter;
import com.github.javaparser.printer.configuration.DefaultConfigurationOption;
import com.github.javaparser.printer.configuration.DefaultPrinterConfiguration;
import com.github.javaparser.printer.configuration.Indentation;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

public class ExportAst {

    /** 需要移除的标准注解 */
    static final Set<String> STRIP_ANNOTATIONS = Set.of(
        "Override", "SuppressWarnings", "Deprecated",
        "FunctionalInterface", "SafeVarargs",
        "Nullable", "NotNull", "Nonnull", "CheckForNull"
    );

    /**
     * The first argument is the source root and the second the output file; when either is missing
     * the hard-coded defaults apply, with the output placed inside the source root, where the
     * .java filter keeps it from being parsed.
     */
    public static void main(String[] args) throws IOException {
        String srcDir = args.length > 0 ? args[0] : "C:\\mod\\ModernUI_Source\\icyllis\\modernui";
        String outFile = args.length > 1 ? args[1] : srcDir + "\\all_code_ast.txt";

        Path src = Paths.get(srcDir);
        Path out = Paths.get(outFile);

        // With comment attribution off, comments are not attached to nodes and so never reach the
        // printed output.
        ParserConfiguration config = new ParserConfiguration()
            .setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_21)
            .setCharacterEncoding(StandardCharsets.UTF_8)
            .setAttributeComments(false);
        JavaParser parser = new JavaParser(config);
        // 自定义紧凑打印配置
        DefaultPrinterConfiguration printerConfig = new DefaultPrinterConfiguration();
        printerConfig.addOption(new DefaultConfigurationOption(
            DefaultPrinterConfiguration.ConfigOption.INDENTATION,
            new Indentation(Indentation.IndentType.SPACES, 2)
        ));
        printerConfig.addOption(new DefaultConfigurationOption(
            DefaultPrinterConfiguration.ConfigOption.PRINT_COMMENTS, false
        ));
        printerConfig.addOption(new DefaultConfigurationOption(
            DefaultPrinterConfiguration.ConfigOption.PRINT_JAVADOC, false
        ));
        // Plain \n line endings, which the \R and $ patterns in postProcessWhitespace also handle.
        printerConfig.addOption(new DefaultConfigurationOption(
            DefaultPrinterConfiguration.ConfigOption.END_OF_LINE_CHARACTER, "\n"
        ));
        DefaultPrettyPrinter prettyPrinter = new DefaultPrettyPrinter(printerConfig);

        List<Path> files;
        // Sorting fixes the output order to the lexical order of the paths, and try-with-resources
        // closes the directory stream.
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(Files::isRegularFile)
                     .filter(p -> p.toString().endsWith(".java"))
                     .sorted()
                     .toList();
        }

        // ok counts files written; fail counts failed parses and exceptions; a file that parses
        // but prints blank counts in neither.
        int ok = 0, fail = 0;
        try (BufferedWriter w = Files.newBufferedWriter(out, StandardCharsets.UTF_8)) {
            for (Path f : files) {
                // Forward slashes keep the header the same on every platform, e.g. ui/View.java.
                String rel = src.relativize(f).toString().replace('\\', '/');
                try {
                    ParseResult<CompilationUnit> result = parser.parse(f);
                    if (result.isSuccessful() && !result.getResult().isEmpty()) {
                        CompilationUnit cu = result.getResult().get();

                        // 1. 移除 import 语句
                        cu.getImports().clear();
                        // 2. 移除 package 声明（包路径在文件头已标注）
                        cu.removePackageDeclaration();

                        // 3. 统一剥离：注解、实现体、初始化器、枚举常量、构造函数体
                        // 4. 私有成员直接删除；方法体完全丢弃
                        cu.accept(new ModifierVisitor<Void>() {
                            // Returning null from a ModifierVisitor removes the node from its
                            // parent.
                            @Override
                            public Visitable visit(InitializerDeclaration id, Void a) {
                                return null; // 移除静态/实例初始化代码块
                            }

                            @Override
                            public Visitable visit(MethodDeclaration md, Void a) {
                                // Private methods vanish entirely; others keep their signature and
                                // print ending in a semicolon, and super.visit then walks their
                                // parameter and return types.
                                if (md.isPrivate()) return null;
                                stripAnn(md);
                                md.removeBody();
                                return super.visit(md, a);
                            }

                            @Override
                            public Visitable visit(ConstructorDeclaration cd, Void a) {
                                if (cd.isPrivate()) return null;
                                stripAnn(cd);
                                // Constructors get an empty block instead of none; it prints as "{
                                // }", which postProcessWhitespace turns into "{}".
                                cd.setBody(new BlockStmt());
                                return super.visit(cd, a);
                            }

                            @Override
                            public Visitable visit(FieldDeclaration fd, Void a) {
                                if (fd.isPrivate()) return null;
                                stripAnn(fd);
                                // Dropping initializers hides constant values, leaving only the
                                // type and name.
                                fd.getVariables().forEach(v -> v.removeInitializer());
                                return super.visit(fd, a);
                            }

                            @Override
                            public Visitable visit(ClassOrInterfaceDeclaration cd, Void a) {
                                // Private nested types are removed with all their members; for
                                // interfaces the redundant public and abstract keywords come off
                                // the directly declared methods.
                                if (cd.isPrivate()) return null;
                                stripAnn(cd);
                                // 接口方法移除默认 public abstract 修饰符
                                if (cd.isInterface()) {
                                    cd.getMethods().forEach(m -> {
                                        m.removeModifier(Modifier.Keyword.PUBLIC);
                                        m.removeModifier(Modifier.Keyword.ABSTRACT);
                                    });
                                }
                                return super.visit(cd, a);
                            }

                            @Override
                            public Visitable visit(EnumConstantDeclaration ecd, Void a) {
                                stripAnn(ecd);
                                // Leaves only the constant's name; there is no private check
                                // because enum constants carry no access modifier.
                                ecd.getArguments().clear();
                                ecd.getClassBody().clear();
                                return super.visit(ecd, a);
                            }

                            @Override
                            public Visitable visit(RecordDeclaration rd, Void a) {
                                if (rd.isPrivate()) return null;
                                stripAnn(rd);
                                return super.visit(rd, a);
                            }

                            @Override
                            public Visitable visit(ClassOrInterfaceType ct, Void a) {
                                // 移除 FQN（如 java.util.List → List）
                                ct.removeScope();
                                return super.visit(ct, a);
                            }
                        }, null);

                        // ========= 打印输出 =========
                        String code = prettyPrinter.print(cu);
                        // 后处理：删除空行、压缩空花括号、去除行尾空格
                        code = postProcessWhitespace(code);
                        // Files left with nothing but whitespace get no header and are not
                        // counted.
                        if (!code.isBlank()) {
                            w.write("// === " + rel + " ===\n");
                            w.write(code);
                            w.write("\n\n");
                            ok++;
                        }
                    } else {
                        fail++;
                    }
                } catch (Exception e) {
                    // Writes happen inside this try, so a failed write is counted as a failure
                    // too, and the loop moves on to the next file.
                    fail++;
                }
            }
        }

        System.out.println("纯 API 骨架导出完成: " + out.toAbsolutePath());
        System.out.println("成功: " + ok + ", 失败: " + fail);
    }

    /** 从声明节点中移除无意义的样板注解（@Override 等） */
    static void stripAnn(Node node) {
        // Only body declarations are touched, and annotations not in STRIP_ANNOTATIONS stay; for
        // example javax.annotation.Nullable reduces to Nullable and is removed.
        if (node instanceof BodyDeclaration<?> bd) {
            bd.getAnnotations().removeIf(ann -> {
                String name = ann.getNameAsString();
                // 处理限定名，如 java.lang.Override → Override
                int dot = name.lastIndexOf('.');
                if (dot >= 0) name = name.substring(dot + 1);
                return STRIP_ANNOTATIONS.contains(name);
            });
        }
    }

    /**
     * 后处理：清理 DefaultPrettyPrinter 输出中多余的空格和空行。
     * - 删除所有空行（含仅有空白的行）
     * - 将 ") { }" 形式的空花括号压缩为 ") {}"
     * - 去除行尾空格
     */
    static String postProcessWhitespace(String code) {
        // 1. 删除空行（含仅有空白的行）
        code = code.replaceAll("(?m)^[ \\t]*\\R", "");
        // 2. 清理空花括号内的空白： ) { } → ) {}
        code = code.replaceAll("\\)\\s*\\{\\s*\\}", ") {}");
        // 3. 行尾多余空格
        code = code.replaceAll("(?m)[ \\t]+$", "");
        // The order of the passes matters: blank lines go first, then \s* spans line breaks, so
        // "void f() {\n}" collapses to "void f() {}"; trailing spaces are trimmed last.
        return code;
    }
}
