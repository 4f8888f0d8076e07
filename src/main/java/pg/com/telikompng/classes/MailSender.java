/*
 * Builds and sends one SMTP mail: the caller sets sender, recipients, subject and body, adds
 * attachment file paths, then calls send. The class is its own Authenticator, so when the server
 * requires a login the session asks it for the user and password given to the constructor. send
 * clears the attachment list in a finally block, so a retry after a failed send has to add the
 * files again, while the other fields stay set and can be reused.
 */
package pg.com.telikompng.classes;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail with a text body and file attachments through the operator's mail server,
 * logging in with the account given to the constructor. The attachments are dropped after each
 * send, whether or not it worked.
 */
public class MailSender extends Authenticator {
	/**
	 * Server every send goes to, on port 25, with SMTP authentication switched on in send.
	 */
	static final String MAIL_HOST = "mail.operator.example";
	static final String MAIL_PORT = "25";

	private String user;
	private String password;
	private String from;
	private String subject;
	private String body;
	private String[] recipients;
	private List attachments = new ArrayList();

	public MailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	public void addAttachment(String path) {
		attachments.add(path);
	}

	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * Returns true only after Transport.send succeeds; any failure, such as a null recipients
	 * array or an unreadable attachment file, is thrown to the caller.
	 */
	public boolean send() throws Exception {
		try {
			Properties props = new Properties();
			props.put("mail.smtp.host", MAIL_HOST);
			props.put("mail.smtp.port", MAIL_PORT);
			props.put("mail.smtp.auth", "true");
			MimeMessage message = new MimeMessage(Session.getInstance(props, this));
			message.setFrom(new InternetAddress(from));
			InternetAddress[] to = new InternetAddress[recipients.length];
			for (int i = 0; i < recipients.length; i++) {
				to[i] = new InternetAddress(recipients[i]);
			}
			message.setRecipients(Message.RecipientType.TO, to);
			message.setSubject(subject);
			Multipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body);
			multipart.addBodyPart(text);
			// Each attachment becomes its own part, named after the file name that FileDataSource
			// reports for the path.
			for (Object path : attachments) {
				MimeBodyPart part = new MimeBodyPart();
				FileDataSource source = new FileDataSource((String) path);
				part.setDataHandler(new DataHandler(source));
				part.setFileName(source.getName());
				multipart.addBodyPart(part);
			}
			message.setContent(multipart);
			Transport.send(message);
			return true;
		} finally {
			attachments.clear();
		}
	}
}
