/*
 * Assembles the webhook's JSON body by concatenating strings: each setter stores an
 * already-encoded fragment, addEmbed turns an embed's current fragments into an object string, and
 * execute joins them and posts the result as UTF-8. Embeds pile up across execute calls until
 * revokeEmbeds clears them.
 */
package com.gmail.ZastrixArundell.CommandSpoofer;

import java.net.*;
import java.util.ArrayList;

// Posts a message with embeds to a Discord webhook. Values are kept as JSON; unset ones print null.
public class DiscordWebhook
{
	private final String url;
	private String username, avatarUrl;
	private final ArrayList<String> embeds = new ArrayList<>();

	public DiscordWebhook(String url)
	{
		this.url = url;
	}

	public void setUsername(String username)
	{
		this.username = quote(username);
	}

	public void setAvatarUrl(String avatarUrl)
	{
		this.avatarUrl = quote(avatarUrl);
	}

	public void addEmbed(EmbedObject embed)
	{
		// The fragments are read now, so later changes to the embed are not sent, and parts never
		// set appear as null.
		embeds.add("{\"author\":" + embed.author + ",\"description\":" + embed.description + ",\"footer\":" + embed.footer + "}");
	}

	public void revokeEmbeds()
	{
		embeds.clear();
	}

	// Throws when the send fails.
	public void execute() throws Exception
	{
		URLConnection connection = new URL(url).openConnection();
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		connection.getOutputStream().write(("{\"username\":" + username + ",\"avatar_url\":" + avatarUrl + ",\"embeds\":[" + String.join(",", embeds) + "]}").getBytes("UTF-8"));
		// Reading the response completes the request; for HTTP URLs an error status makes this
		// throw.
		connection.getInputStream().close();
	}

	private static String quote(String text)
	{
		// For example, a"b becomes "a\"b", and null becomes the bare literal null.
		return text == null ? "null" : "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static class EmbedObject
	{
		private String author, description, footer;

		public void setAuthor(String name, String url, String iconUrl)
		{
			author = "{\"name\":" + quote(name) + ",\"url\":" + quote(url) + ",\"icon_url\":" + quote(iconUrl) + "}";
		}

		public void setDescription(String description)
		{
			this.description = quote(description);
		}

		public void setFooter(String text, String iconUrl)
		{
			footer = "{\"text\":" + quote(text) + ",\"icon_url\":" + quote(iconUrl) + "}";
		}
	}
}
