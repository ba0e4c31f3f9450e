/*
 * Subclass of BaseNotification that adds no members or behaviour of its own.
 */
package ru.brivinor.auto.service.notifications;

public class VKNotification extends BaseNotification {
}
