package ru.brivinor.auto.server.vk;

/**
 * A VK friend as apps.getFriendsList returns it.
 */
public class Friend {
    public String first_name;
    public String last_name;
    public String status;
    public String photo_100;
    public int id;
}
