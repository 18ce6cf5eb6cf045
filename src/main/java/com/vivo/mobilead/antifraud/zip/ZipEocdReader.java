package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.StringDecoder3;

/**
 * ZIP 中央目录结束记录（End of Central Directory, EOCD）读取与定位工具类
 *
 * ZIP 文件结构示意:
 * [Local File Header 1][Data 1]
 * ...
 * [Local File Header N][Data N]
 * [Central Directory Header 1]
 * ...
 * [Central Directory Header M]
 * [EOCD Record]                    ← 我们要找的内容
 * {@link ZipEocdReader#readEocd(RandomAccessFile, int)}
 */
public final class ZipEocdReader {

    // ==================== 常量定义 ====================

    /**
     * EOCD 最小长度：22 字节（无注释时）
     * 布局：签名4 + 磁盘号2 + 目录起始磁盘号2 + 本磁盘目录项数2 + 目录项总数2 + 目录大小4 + 目录偏移4 + 注释长度2
     */
    private static final int EOCD_MIN_SIZE = 22;

    /**
     * 注释长度字段的最大值
     * ZIP 规范中注释长度字段为 2 字节无符号整数
     */
    private static final int MAX_COMMENT_LENGTH = 0xFFFF;

    /**
     * EOCD 签名（小端序）：PK\x05\x06
     * 0x06054b50 是 ZIP 中央目录结束记录的魔数
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;

    // EOCD 内各字段的偏移量（相对于 EOCD 起始位置）
    /**
     * 中央目录记录大小字段偏移：4 字节
     */
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    /**
     * 中央目录偏移字段偏移：4 字节
     */
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;

    /**
     * 注释长度字段偏移
     */
    private static final int COMMENT_LENGTH_OFFSET = 20;

    // ZIP64 相关常量
    /**
     * ZIP64 Locator 签名：PK\x06\x07，按 RandomAccessFile.readInt 的大端序读取为 0x504b0607
     * 该签名出现在 EOCD 之前 20 字节，用于指向 ZIP64 EOCD
     */
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;

    /**
     * ZIP64 Locator 固定大小：20 字节
     */
    private static final int ZIP64_LOCATOR_SIZE = 20;

    // ==================== 公开方法 ====================

    /**
     * 获取中央目录的相对偏移量
     *
     * 中央目录偏移字段表示中央目录起始位置相对于 ZIP 文件开头的字节偏移
     * 可用于定位中央目录位置
     *
     * 示例：offset=1024 表示中央目录从文件第 1024 字节开始
     *
     * @param eocdBuf EOCD 数据缓冲区（应为 EOCD 记录起始位置）
     * @return 中央目录起始偏移（无符号整数）
     */
    public static long getCentralDirOffset(ByteBuffer eocdBuf) {
        // 检查小端序字节序
        checkLittleEndian(eocdBuf);
        // 读取中央目录相对偏移字段（32 位无符号）
        return readUnsignedInt(eocdBuf, eocdBuf.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    /**
     * 读取 32 位无符号整数
     *
     * @param buffer 数据缓冲区
     * @param offset 读取偏移
     * @return 无符号整数值
     */
    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    /**
     * 查找并读取整个 EOCD
     *
     * ZIP 文件末尾可能有文件注释，因此 EOCD 可能不在文件最末尾
     * 搜索策略：
     *     精确匹配尝试注释长度为 0
     *     不行则在文件末尾 64KB 范围内向前搜索签名
     *
     *
     * 可以获取的信息：
     *     中央目录相对偏移 (CD_Offset)：中央目录起始位置相对于 ZIP 文件开头的字节偏移
     *     中央目录大小 (CD_Size)：中央目录总字节数
     *     文件总数 (Total_Entries)：ZIP 包中实际文件条目数
     *     注释长度 (Comment_Length)：ZIP 文件注释的字节数
     *
     * @param raf ZIP 文件的随机访问器
     * @return Pair<ByteBuffer, Long>：
     *         第一个元素：EOCD 数据缓冲区
     *         第二个元素：EOCD 在文件中的绝对位置偏移
     *         如果未找到则返回 null
     * @throws IOException 文件读取异常
     */
    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile raf) throws IOException {
        // 文件长度小于 EOCD 最小长度，直接返回 null
        long length = raf.length();
        if (length < EOCD_MIN_SIZE) {
            return null;
        }

        // 尝试1：注释长度假设为 0（无注释的常见情况）
        // 这种情况最快，优先尝试
        Pair<ByteBuffer, Long> result = readEocd(raf, 0);
        if (result != null) {
            return result;
        }

        // 尝试2：包含最大可能的注释（64KB）
        // 如果注释长度不为0，则需要读取更多数据并向前搜索
        return readEocd(raf, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> readEocd(RandomAccessFile raf, int expectCommentLen) throws IOException {
        // 校验参数
        if (expectCommentLen < 0 || expectCommentLen > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.timer(new byte[]{}, 99)).append(expectCommentLen).toString());
        }

        // 获取 ZIP 文件总长度
        long length = raf.length();

        // 文件长度小于 EOCD 最小长度，无法包含有效 EOCD
        if (length < EOCD_MIN_SIZE) {
            return null;
        }

        // ===== 计算需要读取的数据范围 =====
        // EOCD_MIN_SIZE：EOCD 固定部分大小（22字节）
        // startIndex：需要读取的起始位置（从文件末尾向前）
        //
        // Math.min(expectCommentLen, length - EOCD_MIN_SIZE)：
        //   确保不超过文件开头，避免负数索引
        long startIndex = length - EOCD_MIN_SIZE - Math.min(expectCommentLen, length - EOCD_MIN_SIZE);

        // 根据起始位置分配精确大小的缓冲区，避免不必要的内存占用
        ByteBuffer buffer = ByteBuffer.allocate((int) (length - startIndex));
        // 设置缓冲区为小端序（ZIP 文件规范要求）
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // ===== 定位文件位置并读取数据 =====
        // 移动文件指针到需要读取的位置
        raf.seek(startIndex);
        // 读取文件数据到 ByteBuffer（使用数组直接读取）
        raf.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        // ===== 在缓冲区中查找 EOCD 签名 =====
        int eocdOffset = findEocdOffset(buffer);

        // 未找到 EOCD 签名
        if (eocdOffset == -1) {
            return null;
        }

        // 设置缓冲区从 EOCD 起始位置开始
        ((Buffer) buffer).position(eocdOffset);
        // 创建切片：从当前位置到缓冲区末尾的新缓冲区
        // 切片与原缓冲区共享底层数组
        ByteBuffer eocd = buffer.slice();
        // 确保 EOCD 缓冲区也是小端序
        eocd.order(buffer.order());

        // 返回 EOCD 数据和在文件中的绝对位置
        // 绝对位置 = 读取起始位置 + EOCD在缓冲区中的偏移
        return Pair.create(eocd, startIndex + eocdOffset);
    }

    /**
     * 检查是否存在 ZIP64 定位器
     *
     * ZIP64 使用场景：
     *   文件数量超过 65535 个（0xFFFF）
     *   中央目录大小超过 4GB
     *   中央目录偏移大于 4GB
     *
     * @param raf ZIP 文件的随机访问器
     * @param offset EOCD 的起始位置偏移
     * @return true 表示存在 ZIP64 定位器，false 表示不存在
     * @throws IOException 文件读取异常
     */
    public static final boolean hasZip64Locator(RandomAccessFile raf, long offset) throws IOException {
        // 计算 ZIP64 定位器应该存在的位置
        long offset2 = offset - ZIP64_LOCATOR_SIZE;
        // 如果计算出的位置在文件开头之前，说明文件太小，不可能有 ZIP64
        if (offset2 < 0) {
            return false;
        }
        // 定位到 ZIP64 定位器位置
        raf.seek(offset2);
        // 读取并检查签名
        return raf.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    // ==================== 核心搜索方法 ====================

    /**
     * 在字节缓冲区中查找 EOCD 签名
     *
     * 搜索策略：
     * 1. 从缓冲区末尾向前遍历
     * 2. 检查每个可能的起始位置是否是 EOCD 签名
     * 3. 验证签名后面的注释长度字段是否与实际剩余长度一致
     *
     * @param buffer 包含 EOCD 的字节缓冲区
     * @return EOCD 在缓冲区中的起始位置，未找到返回 -1
     */
    private static int findEocdOffset(ByteBuffer buffer) {
        // 检查缓冲区字节序（必须是小端序）
        checkLittleEndian(buffer);

        // 获取缓冲区容量
        int capacity = buffer.capacity();

        // 缓冲区长度不足，无法包含 EOCD
        if (capacity < EOCD_MIN_SIZE) {
            return -1;
        }

        // ===== 计算搜索范围 =====
        // 从缓冲区末尾向前，至少保留 EOCD_MIN_SIZE 字节空间
        int offset = capacity - EOCD_MIN_SIZE;
        // 最大可能的注释长度（受缓冲区长度和 64KB 限制）
        int maxCommentLength = Math.min(offset, MAX_COMMENT_LENGTH);

        // ===== 向前搜索 EOCD 签名 =====
        // i 从 0 到 maxCommentLength，表示假设的注释长度
        // offset - i 是可能的 EOCD 起始位置（从后往前）
        for (int i = 0; i <= maxCommentLength; i++) {
            // ===== 检查条件1：签名匹配 =====
            // 从 offset-i 位置读取 4 字节，判断是否为 EOCD 签名 (0x06054b50)
            if (buffer.getInt(offset - i) == EOCD_SIGNATURE) {

                // ===== 检查条件2：注释长度匹配 =====
                // 读取注释长度字段（位于签名后 20 字节的位置）
                int size = readUnsignedShort(buffer, offset - i + COMMENT_LENGTH_OFFSET);
                // 注释长度与假设值一致，说明找到正确的 EOCD
                if (size == i) {
                    return offset - i;
                }
            }
        }
        // 未找到 EOCD
        return -1;
    }

    // ==================== 辅助方法 ====================

    /**
     * 检查缓冲区是否为小端序
     *
     * ZIP 文件使用小端序存储多字节字段，必须强制要求缓冲区使用小端序
     * 否则读取结果会错误
     *
     * @param buffer 需要检查的字节缓冲区
     * @throws IllegalArgumentException 如果缓冲区不是小端序
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder3.appContext(new byte[]{}, 5));
        }
    }

    /**
     * 读取 16 位无符号整数
     *
     * @param buffer 数据缓冲区
     * @param offset 读取偏移
     * @return 无符号 16 位整数
     */
    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    public static long getCentralDirSize(ByteBuffer eocdBuf) {
        // 检查小端序字节序
        checkLittleEndian(eocdBuf);
        // 读取中央目录大小字段（32 位无符号）
        return readUnsignedInt(eocdBuf, eocdBuf.position() + CENTRAL_DIR_SIZE_OFFSET);
    }
}
