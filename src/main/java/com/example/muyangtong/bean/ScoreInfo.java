package com.example.muyangtong.bean;

/**
 * 成绩单：与评语的字段相同（标题、内容、老师、时间、是否签字）
 */
public class ScoreInfo extends CommentInfo {
}
